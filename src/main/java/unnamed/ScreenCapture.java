/*
 * Maps key presses to game actions and saves screenshots as JPEG images. update first finishes any
 * requested screenshot, then checks the keys in ACTIONS by index and runs the action of the first
 * one pressed. actionTypes gives each index its action: 2 for index 0 requests a screenshot, 1 for
 * indices 1 to 9 sets a camera limit, 4 for index 10 moves a cursor and 0 for index 11 does
 * nothing. Because capture runs before key handling, a screenshot requested in one update is saved
 * in the next.
 */
package unnamed;

public class ScreenCapture implements ActionListener {

    private static final int[] ACTIONS = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11
    };
    public boolean pending;
    private String[][] labels;
    private int[] actionTypes = {
            2,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            1,
            4,
            0
    };
    public static ScreenCapture instance = new ScreenCapture();
    private static final String PREFIX_KEY = MessageTable.get(524);
    public boolean enabledA = true;
    public boolean enabledB = true;
    private boolean showCaption = true;

    private void runAction(int index) {
        // When enabledA is false, no key action runs at all.
        if (enabledA) {
            switch (actionTypes[index]) {
                case 1:
                    // During an active battle the camera limit is set only while the battle screen
                    // is active; outside battle it is set only when the world scene exists, is not
                    // active and no dialog is open. The key's index (1 to 9) is the limit passed.
                    if (Battle.current != null && Battle.current.isActive2()) {
                        if (BattleScreen.instance != null
                                && BattleScreen.instance.isActive3())
                            GameUtil.setCameraLimit(index);
                    } else if (WorldScene.instance == null
                            || WorldScene.instance.isActive()
                            || Dialogs.getInstance().isActive()) {
                    } else {
                        GameUtil.setCameraLimit(index);
                    }
                    break;

                case 2:
                    // The request is only raised while enabledB or pending is set; in mode 2 with
                    // language "cn" the caption is turned off.
                    if (enabledB || pending) {
                        Config.instance.screenshotRequested = true;
                        if (VersionInfo.getMode() == 2 &&
                                LocaleSettings.getLanguageCode().equals("cn"))
                            showCaption = false;
                    }
                    break;

                case 4:
                    // In an active battle the battle cursor advances; otherwise the world cursor
                    // moves only when the scene exists, its command bar is closed and no dialog is
                    // open.
                    if (Battle.current != null && Battle.current.isActive2()
                            || WorldScene.instance == null
                            || WorldScene.instance.commandBar.isOpen()
                            || Dialogs.getInstance().isActive()) {
                        if (Battle.current != null && Battle.current.isActive2()
                                && BattleScreen.instance != null)
                            BattleScreen.instance.advanceCursor();
                    } else {
                        WorldScene.instance.moveCursor();
                    }
                    break;
            }
        }
    }

    private void captureAndSend() {
        // A request raised earlier is dropped if both enabledB and pending have since been
        // cleared.
        if (!enabledB && !pending)
            Config.instance.screenshotRequested = false;
        if (Config.instance.screenshotRequested) {
            labels = UiStringTable.getTable(3);
            Frame frame = MessageLog.frame;
            if (showCaption) {
                Graphics g = frame.getGraphics();
                int outlineColor = Graphics.rgb(58, 36, 36);
                int labelColor = UiTheme.COLOR_WHITE;
                // The caption band sits at the bottom; with a 320-pixel screen and 16-pixel font
                // its top is at 302, leaving an 18-pixel band with the text centred across the
                // width.
                int centerX = (Screen.getWidth() - UiTheme.font.stringWidth(PREFIX_KEY)) / 2;
                int bottomY = Screen.getHeight() - UiTheme.font.getHeight() - 2;
                g.setColor(Graphics.rgb(13, 33, 39));
                g.fillRect(0, bottomY, Screen.getWidth(), Screen.getHeight() - bottomY);
                int textY = UiTheme.font.getAscent() + 1 + bottomY;
                CanvasUtil.drawOutlinedText(PREFIX_KEY, centerX, textY, labelColor, outlineColor, g);
                g.dispose();
            }
            try {
                AdManager.refresh();
                ImageEncoderBase imgEnc = ImageEncoderBase.forFormat("JPEG");
                imgEnc.setOrigin(0, 0);
                // The whole screen area of the frame, caption included, is encoded and saved.
                DataStream stream = imgEnc.encode(frame, 0, 0, Screen.getWidth(),
                        Screen.getHeight()).getStream();
                try {
                    stream.open();
                    try {
                        ImageStore.save(stream);
                    } finally {
                        // The stream is flushed before it is closed, even when saving throws.
                        stream.flush();
                    }
                } finally {
                    stream.close();
                }
            } catch (SecurityException e) {
                AdManager.logError(labels[0][0], e);
            } catch (UnsupportedEncodingException2 e) {
                // Reason 2 gets its own message from the label table; every other failure logs the
                // general message.
                if (e.getReason() == 2)
                    AdManager.logError(labels[1][0], e);
                else
                    AdManager.logError(MessageTable.get(22), e);
            } catch (Throwable t) {
                AdManager.logError(MessageTable.get(22), t);
            }
            AdManager.refresh();
            // The request is cleared whether saving worked or failed, so a failure is not retried
            // on every frame.
            Config.instance.screenshotRequested = false;
        }
    }

    public void update() {
        captureAndSend();
        // Keys are checked by index order, and only the first one pressed acts in a frame.
        for (int i = 0; i < ACTIONS.length; i++)
            if (FrameInfo.current.isKeyPressed(ACTIONS[i])) {
                runAction(i);
                break;
            }

    }

    @Override
    public void onChildEvent(Component component, int i, int j) {
    }
}
