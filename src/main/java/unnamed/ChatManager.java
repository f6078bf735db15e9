/*
 * Routes chat and system messages into a shared TextLineBuffer, tagging each with its channel's
 * bit mask. The buffer then refreshes the attached log and menu list boxes, plays a chat sound,
 * and shows a banner on a battle screen when the channel is enabled in UiSettings. addMessage
 * filters text before dispatchMessage stores and shows it. A separate ticker takes strings from
 * messageQueue, moves them into pendingQueue in paintLog, and scrolls them across a box one at a
 * time. A single shared instance is created at class load.
 */
package unnamed;

import java.util.Vector;

public class ChatManager {

    public static int MAX_LINES = 64;
    public static int MAX_HISTORY = 100;

    public static ChatManager instance = new ChatManager();

    /**
     * The name, flag and colour arrays are parallel and indexed alike; the ALT set puts one extra
     * entry in front, so each ALT channel constant is one more than its counterpart (1 to 2, 3 to
     * 4, 4 to 5, 5 to 6).
     */
    public static final String[] CHANNEL_NAMES = {
            MessageTable.get(507),
            MessageTable.get(508),
            MessageTable.get(509),
            MessageTable.get(522),
            MessageTable.get(523),
            MessageTable.get(511)
    };
    public static final int[] CHANNEL_FLAGS = {
            1,
            3,
            2,
            4,
            4,
            5
    };
    public static final int[] CHANNEL_COLORS = {
            TextLineBuffer.WHITE,
            TextLineBuffer.CYAN,
            TextLineBuffer.ORANGE,
            TextLineBuffer.PINK,
            TextLineBuffer.PINK,
            TextLineBuffer.YELLOW
    };
    public static int CHANNEL_PARTY = 1;
    public static int CHANNEL_DIRECT = 3;
    public static int CHANNEL_LIST = 4;
    public static int CHANNEL_GROUP = 5;

    public static final String[] CHANNEL_NAMES_ALT = {
            MessageTable.get(512),
            MessageTable.get(507),
            MessageTable.get(508),
            MessageTable.get(509),
            MessageTable.get(522),
            MessageTable.get(523),
            MessageTable.get(511)
    };
    public static final int[] CHANNEL_FLAGS_ALT = {
            6,
            1,
            3,
            2,
            4,
            4,
            5
    };
    public static final int[] CHANNEL_COLORS_ALT = {
            TextLineBuffer.GREEN,
            TextLineBuffer.WHITE,
            TextLineBuffer.CYAN,
            TextLineBuffer.ORANGE,
            TextLineBuffer.PINK,
            TextLineBuffer.PINK,
            TextLineBuffer.YELLOW
    };
    public static int CHANNEL_PARTY_ALT = 2;
    public static int CHANNEL_DIRECT_ALT = 4;
    public static int CHANNEL_LIST_ALT = 5;
    public static int CHANNEL_GROUP_ALT = 6;

    private TextListBox primaryList;
    private TextListBox secondaryList;
    public BattleScreen screen;
    /** The world's current chat channel, an index into CHANNEL_NAMES. */
    public int channel;
    public Vector messageQueue;
    private Vector pendingQueue;
    private final int[] channelMasks;
    public TextLineBuffer messageFormat;
    private int remainingLines;
    private int xPos;
    private String currentLine;
    public int scrollOffset;
    private String[][] channelLabels;

    /**
     * Soft key 1 shows column 2 or column 1 of the first label row, depending on the tooltip
     * setting.
     */
    public void refresh() {
        if (UiSettings.instance.showTooltips)
            Screen.current().setSoftLabel(1, channelLabels[0][2]);
        else
            Screen.current().setSoftLabel(1, channelLabels[0][1]);
    }

    public ChatManager() {
        primaryList = null;
        secondaryList = null;
        screen = null;
        messageQueue = new Vector(16);
        pendingQueue = new Vector();
        // Maps a channel number (0 to 9) to its bit, for example channel 4 to 16; channel 0 keeps
        // mask 0, so its messages never match a banner setting, and a channel above 9 is out of
        // range.
        channelMasks = new int[10];
        channelMasks[1] = 1;
        channelMasks[3] = 4;
        channelMasks[6] = 8;
        channelMasks[4] = 16;
        channelMasks[2] = 32;
        channelMasks[5] = 2;
        channelMasks[7] = 128;
        channelMasks[8] = 256;
        channelMasks[9] = 512;
        messageFormat = new TextLineBuffer(MAX_LINES, MAX_HISTORY);
        channelLabels = UiStringTable.getTable(2);
    }

    public void showCommand() {
        refresh();
        Screen.current().setSoftLabel(0, channelLabels[0][0]);
    }

    public void setLogBox(TextListBox listBox) {
        primaryList = listBox;
        if (primaryList != null) {
            // The list is given the buffer together with its line count minus one, which is -1
            // while the buffer is empty.
            primaryList.setLines(messageFormat, messageFormat.getLineCount() - 1);
        }
    }

    public void setActiveMenu(TextListBox listBox) {
        secondaryList = listBox;
        if (secondaryList != null) {
            secondaryList.setLines(messageFormat, messageFormat.getLineCount() - 1);
        }
    }

    public void addMessage(String text, int channel) {
        addMessage(text, channel, true);
    }

    public void addMessage(String text, int channel, boolean playSound) {
        addMessage(text, channel, null, 0, playSound);
    }

    public void addMessage(String text, int channel, String sender, int senderId) {
        addMessage(text, channel, sender, senderId, true);
    }

    public void addMessage(String text, int channel, String sender, int senderId, boolean playSound) {
        // Every message is filtered; channels 7, 8 and 9 skip normalization and keep the filtered
        // text as is.
        text = TextFilter.instance.apply(text);
        switch (channel) {
            case 7:
            case 8:
            case 9:
                break;

            default:
                text = TextFilter.normalize(text);
                break;
        }
        dispatchMessage(text, channel, sender, senderId, playSound);
    }

    public void dispatchMessage(String text, int channel) {
        dispatchMessage(text, channel, true);
    }

    public void dispatchMessage(String text, int channel, boolean playSound) {
        dispatchMessage(text, channel, null, 0, playSound);
    }

    public void dispatchMessage(String text, int channel, String sender, int senderId, boolean playSound) {
        // Text reaches the buffer unfiltered here; callers that want filtering go through
        // addMessage.
        boolean lineAdded = messageFormat.addLine(text, channelMasks[channel], sender, senderId);
        if (primaryList != null) {
            // The log-box sound plays only when no battle screen is attached, and the banner
            // branch plays it only when a screen is attached, so one message plays the sound at
            // most once.
            if (screen == null && playSound) {
                SoundPlayer2.instance.play("se_chat");
            }
            primaryList.refresh(lineAdded, channelMasks[channel]);
        }
        if (secondaryList != null) {
            secondaryList.refresh(lineAdded, channelMasks[channel]);
        }
        // The banner shows only if the channel's bit is set in zoomLevel; for example channel 2
        // (mask 32) needs bit 0x20 set.
        if (screen != null && (UiSettings.instance.zoomLevel & channelMasks[channel]) != 0) {
            if (playSound) {
                SoundPlayer2.instance.play("se_chat");
            }
            String banner = text;
            if (sender != null && sender.length() > 0) {
                // A non-empty sender is prefixed as "sender:text".
                banner = (new StringBuilder()).append(sender).append(":").append(text).toString();
            }
            screen.showBanner(banner);
        }
    }

    public boolean hasPending() {
        return !messageQueue.isEmpty();
    }

    /**
     * Returns the queued strings in order and empties the queue; gives an empty array when nothing
     * is queued.
     */
    public String[] drainPending() {
        String lines[] = new String[messageQueue.size()];
        messageQueue.copyInto(lines);
        messageQueue.removeAllElements();
        return lines;
    }

    // Draws the scrolling ticker line; an optional "count;" prefix sets how often it repeats.
    public boolean paintLog(int top, Graphics graphics) {
        boolean drawn = false;
        if (hasPending()) {
            String lines[] = drainPending();
            for (int j = 0; j < lines.length; j++) {
                pendingQueue.addElement(lines[j]);
            }
        }
        // A new line is taken only after the previous one has finished; if the prefix is not a
        // number, the whole string, prefix included, is shown once.
        if (currentLine == null && pendingQueue.size() > 0) {
            currentLine = (String) pendingQueue.elementAt(0);
            pendingQueue.removeElementAt(0);
            remainingLines = 1;
            int separator = currentLine.indexOf(';');
            if (separator >= 0) {
                try {
                    remainingLines = Integer.parseInt(currentLine.substring(0, separator));
                    currentLine = currentLine.substring(separator + 1);
                } catch (NumberFormatException e) {
                }
            }
            // The line starts fully left of the box, so the first call wraps it to the right edge
            // and uses up one pass; the increment below makes up for that, so "3;Hello" still
            // crosses the box three times.
            xPos = -UiTheme.font.stringWidth(currentLine);
            remainingLines++;
            // A "#quest<id>#text" line shows only while that quest is active; a bad id drops it,
            // and without a closing '#' the text after "#quest" is shown.
            if (currentLine.startsWith("#quest")) {
                currentLine = currentLine.substring("#quest".length(), currentLine.length());
                int questEnd = currentLine.indexOf('#');
                if (questEnd >= 0) {
                    boolean questActive = false;
                    try {
                        int questId = Integer.parseInt(currentLine.substring(0, questEnd));
                        questActive = QuestTracker.isActive(questId);
                    } catch (NumberFormatException e) {
                    }
                    if (questActive) {
                        currentLine = currentLine.substring(questEnd + 1);
                    } else {
                        currentLine = null;
                    }
                }
            }
        }
        if (currentLine != null) {
            int lineH = UiTheme.font.getHeight();
            // The box is fixed at 14 line heights wide, and the text moves 2 pixels left per call.
            int width = lineH * 14;
            xPos -= 2;
            if (xPos + UiTheme.font.stringWidth(currentLine) < 0) {
                xPos = width;
                remainingLines--;
            }
            if (remainingLines > 0) {
                graphics.setColor(UiTheme.COLOR_SHADOW);
                graphics.fillRect(0, top, width, CanvasUtil.scaleX(4) + lineH);
                graphics.drawRect(0, top, width, lineH + CanvasUtil.scaleX(4));
                int textY = UiTheme.font.getAscent() + CanvasUtil.scaleX(2) + top;
                graphics.setColor(UiTheme.COLOR_AMBER);
                graphics.drawString(currentLine, xPos, textY);
                graphics.resetState();
                drawn = true;
            } else {
                // When the passes run out, nothing is drawn this call and the next queued line is
                // taken on the following call.
                currentLine = null;
            }
        }
        return drawn;
    }

}
