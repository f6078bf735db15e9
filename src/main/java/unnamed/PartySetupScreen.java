/*
 * Lets the player set up a new party in one scrolling list: a name entered through a text input,
 * mode, level and count spinners, and four ON/OFF flags. Confirming opens a summary dialog built
 * by buildPartyInfo. Accepting it either sends a create request through a PartyManager owned by
 * this screen or, if the player is already in a party, marks a pending start. paintFrame polls
 * both the text input and the request each frame. On success it packs the options, passes them to
 * GameUtil.setBattleInfo and sets started to 1, which PartyMenuScreen checks before removing this
 * screen.
 */
package unnamed;

public class PartySetupScreen extends AnimatedWidget implements ActionListener {
    private Button2 resultBox;
    private Button2 messageBox;
    private BattleState pendingResult;
    /**
     * 0 until battle info has been set, then 1; PartyMenuScreen removes this window on a close
     * event only when it is 1.
     */
    public int started;
    /**
     * Set when the summary is accepted while already in a party; paintFrame then starts without a
     * request and clears it.
     */
    private boolean pendingStart;
    private String[][] texts;
    /**
     * A separate PartyManager used only for the create request; membership checks go to
     * PartyManager.instance.
     */
    private PartyManager options;
    private ChatInput input;
    private Button3 nameField;
    private UiItemIcon modeOption;
    private UiItemIcon levelOption;
    private UiItemIcon flagBit0;
    private UiItemIcon flagBit1;
    private UiItemIcon flagBit2;
    private UiItemIcon flagBit3;
    private UiItemIcon countOption;
    private Button3 titleLabel;
    private SelectList menu;

    public PartySetupScreen() {
        this.started = 0;
        this.pendingStart = false;
        this.addListener((ActionListener) this);
        this.texts = CanvasUtil.loadTextTable("ui/txt/party_menu.txt", Archive.current());
        this.options = new PartyManager();
        this.input = new ChatInput();
        this.nameField = new Button3(null, CanvasUtil.scaleX(200), CanvasUtil.scaleX(32));
        final int[] margins = new int[4];
        margins[0] = margins[1] = margins[2] = margins[3] = CanvasUtil.scaleX(4);
        this.nameField.setInsets(margins[0], margins[1], margins[2], margins[3]);
        this.nameField.setColor(63);
        this.nameField.bordered = true;
        this.nameField.visible = true;
        // The mode spinner gets GameState.maxLevel where the level spinner below gets 1; the
        // change handler keeps mode at or above level.
        this.modeOption = new UiItemIcon(this.texts[0][0], 20, CanvasUtil.scaleX(40), GameState.maxLevel, 1, GameState.maxLevel, 1, 0, 3);
        this.modeOption.editable = true;
        this.levelOption = new UiItemIcon(this.texts[0][1], 20, CanvasUtil.scaleX(40), 1, 1, GameState.maxLevel, 1, 0, 3);
        this.levelOption.editable = true;
        this.flagBit0 = new UiItemIcon(this.texts[0][2], 20, CanvasUtil.scaleX(40), new String[]{"OFF", "ON"}, 1, 0);
        this.flagBit0.editable = true;
        this.flagBit1 = new UiItemIcon(this.texts[0][3], 20, CanvasUtil.scaleX(40), new String[]{"OFF", "ON"}, 1, 0);
        this.flagBit1.editable = true;
        this.flagBit2 = new UiItemIcon(this.texts[0][4], 20, CanvasUtil.scaleX(40), new String[]{"OFF", "ON"}, 1, 0);
        this.flagBit2.editable = true;
        this.flagBit3 = new UiItemIcon(this.texts[0][5], 20, CanvasUtil.scaleX(40), new String[]{"OFF", "ON"}, 1, 0);
        this.flagBit3.editable = true;
        // With no members the count is treated as 1, so the count option is built with 3 (4 - 1);
        // with 2 members it gets 2.
        int maxSlots = PartyManager.instance.memberCount;
        if (maxSlots == 0) {
            maxSlots = 1;
        }
        this.countOption = new UiItemIcon(this.texts[0][6], 20, CanvasUtil.scaleX(40), 4 - maxSlots, 1, 4 - maxSlots, 1, 0, 3);
        this.countOption.editable = true;
        this.nameField.x = CanvasUtil.scaleX(4);
        this.modeOption.x = CanvasUtil.scaleX(24);
        this.levelOption.x = CanvasUtil.scaleX(24);
        this.flagBit0.x = CanvasUtil.scaleX(24);
        this.flagBit1.x = CanvasUtil.scaleX(24);
        this.flagBit2.x = CanvasUtil.scaleX(24);
        this.flagBit3.x = CanvasUtil.scaleX(24);
        this.countOption.x = CanvasUtil.scaleX(24);
        // Rows are placed in the menu's order, with count right below level and a larger step
        // before the first flag.
        this.nameField.y = CanvasUtil.scaleX(18);
        this.modeOption.y = CanvasUtil.scaleX(65);
        this.levelOption.y = CanvasUtil.scaleX(78);
        this.countOption.y = CanvasUtil.scaleX(91);
        this.flagBit0.y = CanvasUtil.scaleX(117);
        this.flagBit1.y = CanvasUtil.scaleX(130);
        this.flagBit2.y = CanvasUtil.scaleX(143);
        this.flagBit3.y = CanvasUtil.scaleX(156);
        // The header title is as wide as the name field plus 8 scaled units.
        this.titleLabel = new Button3("", this.nameField.getWidth() + CanvasUtil.scaleX(8), CanvasUtil.scaleX(12));
        this.titleLabel.maxWidth = 96;
        final Object[] headerItems = {this.titleLabel, new Button3(this.texts[0][7]), new Button3(this.texts[0][8]), new Button3(this.texts[0][9])};
        final int[] headerOffsets = {CanvasUtil.scaleX(4), CanvasUtil.scaleX(35), CanvasUtil.scaleX(38)};
        final LayoutPanel header = new LayoutPanel(headerItems, headerOffsets, 1, 1);
        (this.menu = new SelectList(new Component[]{this.nameField, this.modeOption, this.levelOption, this.countOption, this.flagBit0, this.flagBit1, this.flagBit2, this.flagBit3})).addListener((ActionListener) this);
        this.menu.setScrollBarRenderer(new ScrollBarRenderer());
        this.menu.setHeader(header);
        this.menu.gapY = CanvasUtil.scaleX(-114);
        this.menu.style = 2;
        this.menu.width = CanvasUtil.scaleX(216);
        this.menu.height = CanvasUtil.scaleX(182);
        // Centred on the screen using the scaled width and height set just above.
        this.menu.setPosition((Screen.getWidth() - this.menu.getWidth()) / 2, (Screen.getHeight() - this.menu.height) / 2);
        this.addChild(this.menu);
        this.nameField.setText("");
        this.menu.onDismiss();
    }

    /**
     * Passes this screen for both of the factory's last two arguments; the returned dialog's
     * events are matched in onChildEvent.
     */
    private Button2 createDialog(final int flags, final int mode, final Object message) {
        return DialogFactory.create(flags, mode, message, this, this);
    }

    /**
     * Builds the confirmation summary: a title, a separator, the name lines, level/mode and count
     * lines, the chosen flag names plus a last line picked by kind, and a closing separator. Flags
     * are listed compactly in order. For example, flag1 and flag3 ON with kind 0 gives the lines
     * table[0][3], table[0][5], table[1][6].
     */
    public static LayoutPanel buildPartyInfo(final String name, final int level, final int mode, final int count, final int flag0, final int flag1, final int flag2, final int flag3, final int kind) {
        final String[] flagLabels = {"", "", "", ""};
        final String[][] table = CanvasUtil.loadTextTable("ui/txt/party_menu.txt", Archive.current());
        int flagCount = 0;
        if (flag0 == 1) {
            flagCount = 1;
            flagLabels[0] = table[0][2];
        }
        if (flag1 == 1) {
            flagLabels[flagCount++] = table[0][3];
        }
        if (flag2 == 1) {
            flagLabels[flagCount++] = table[0][4];
        }
        if (flag3 == 1) {
            flagLabels[flagCount++] = table[0][5];
        }
        // One extra slot holds the kind text, so with no flags ON only that line is shown.
        final String[] flagLines = new String[flagCount + 1];
        for (int i = 0; i < flagCount; ++i) {
            flagLines[i] = flagLabels[i];
        }
        flagLines[flagCount] = table[1][kind + 6];
        final String[] wrapped = CanvasUtil.wrapText(name, CanvasUtil.scaleX(192));
        // The name takes a fixed pair of lines, so a one-line wrap leaves the second blank. Only
        // the first two wrapped lines are shown.
        final String[] nameLines = {"", ""};
        for (int j = 0; j < wrapped.length && j < nameLines.length; ++j) {
            nameLines[j] = wrapped[j];
        }
        // Japanese adds table[1][3] after the count; otherwise both arrays match. Level and mode
        // are joined by UiTheme.waveDash, with full-width spaces as separators.
        final String[] infoLines = LocaleSettings.getLanguageCode().equals("jp") ? new String[]{table[1][0], nameLines[0], nameLines[1], String.valueOf(String.valueOf(table[1][1]) + "\u3000" + level + UiTheme.waveDash + mode), String.valueOf(String.valueOf(table[1][2]) + "\u3000" + count + table[1][3]), String.valueOf(table[1][4]) + "\u3000\u3000"} : new String[]{table[1][0], nameLines[0], nameLines[1], String.valueOf(String.valueOf(table[1][1]) + "\u3000" + level + UiTheme.waveDash + mode), String.valueOf(String.valueOf(table[1][2]) + "\u3000" + count), String.valueOf(table[1][4]) + "\u3000\u3000"};
        final Button3 infoLabel = new Button3(infoLines);
        infoLabel.maxWidth = 96;
        final Button3 flagLabel = new Button3(flagLines);
        flagLabel.maxWidth = 96;
        final LineShape separator = new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_DARK_OLIVE, 1);
        // The same separator object is placed at both ends.
        final Object[] items = { table[1][5], separator, infoLabel, flagLabel, separator };
        final int[] offsets = { CanvasUtil.scaleX(3), CanvasUtil.scaleX(5), CanvasUtil.scaleX(0), CanvasUtil.scaleX(3), CanvasUtil.scaleX(5) };
        return new LayoutPanel(items, offsets, 1, 1);
    }

    private void ensureMessageBox() {
        // A new modal wait dialog is made only when none exists or the previous one has settled,
        // so repeated requests reuse a box that is still open.
        if (this.messageBox == null || this.messageBox.isSettled()) {
            (this.messageBox = this.createDialog(0, 0, Strings.get(457))).modal = true;
        }
    }

    /**
     * With lines given, Debug mode appends ':' and detail to the last line, changing the caller's
     * array. With null lines, codes 201 and 202 each get their own string and any other code a
     * generic one. The dialog uses mode 2, unlike the mode 0 wait and summary dialogs.
     */
    public void showMessage(final int code, String[] lines, final int detail) {
        if (lines != null) {
            if (Debug.enabled) {
                final int last = lines.length - 1;
                lines[last] = lines[last] + ":" + detail;
            }
        }
        else if (code == 201) {
            lines = new String[]{Strings.get(458)};
        }
        else if (code == 202) {
            lines = new String[]{Strings.get(459)};
        }
        else {
            lines = new String[] {Strings.get(460)};
        }
        this.createDialog(0, 2, lines);
    }

    @Override
    public void onChildEvent(final Component component, final int event, final int cursorIndex) {
        if (component == this.menu) {
            if (event == 1) {
                // A negative cursor index selects nothing, but the state change below still runs.
                if (this.menu.getCursorIndex() >= 0) {
                    if (this.menu.getCursorIndex() == 0) {
                        // The 64 here matches the length that paintFrame cuts the entered name to.
                        this.input.open(2, 64);
                    }
                    else {
                        // The summary reflects the values at the moment of confirming, with kind
                        // 0.
                        this.resultBox = this.createDialog(2, 0, buildPartyInfo(this.nameField.toString(), this.levelOption.getValue(), this.modeOption.getValue(), this.countOption.getValue(), this.flagBit0.getValue(), this.flagBit1.getValue(), this.flagBit2.getValue(), this.flagBit3.getValue(), 0));
                        this.menu.snapToAnchor();
                    }
                }
                this.setState(1, 0);
            }
            else if (event == 2) {
                final Object cursorItem = this.menu.getCursorItem();
                if (cursorItem == this.modeOption) {
                    // Mode is raised to at least the level; e.g. with level 30, lowering mode to
                    // 20 puts it back to 30.
                    this.modeOption.value = Math.max(this.modeOption.getValue(), this.levelOption.getValue());
                }
                if (cursorItem == this.levelOption) {
                    // Level's upper bound follows mode, so level cannot be raised past it.
                    this.levelOption.maxValue = this.modeOption.getValue();
                }
                // Each flag handler leaves the changed flag ON only when the other three are OFF,
                // and forces it OFF otherwise. So turning on a second flag is undone, and a lone
                // ON flag stays ON.
                if (cursorItem == this.flagBit0) {
                    if (this.flagBit1.getValue() == 0 && this.flagBit2.getValue() == 0 && this.flagBit3.getValue() == 0) {
                        this.flagBit0.value = 1;
                    }
                    else {
                        this.flagBit0.value = 0;
                    }
                }
                if (cursorItem == this.flagBit1) {
                    if (this.flagBit0.getValue() == 0 && this.flagBit2.getValue() == 0 && this.flagBit3.getValue() == 0) {
                        this.flagBit1.value = 1;
                    }
                    else {
                        this.flagBit1.value = 0;
                    }
                }
                if (cursorItem == this.flagBit2) {
                    if (this.flagBit0.getValue() == 0 && this.flagBit1.getValue() == 0 && this.flagBit3.getValue() == 0) {
                        this.flagBit2.value = 1;
                    }
                    else {
                        this.flagBit2.value = 0;
                    }
                }
                if (cursorItem == this.flagBit3) {
                    if (this.flagBit0.getValue() == 0 && this.flagBit1.getValue() == 0 && this.flagBit2.getValue() == 0) {
                        this.flagBit3.value = 1;
                    }
                    else {
                        this.flagBit3.value = 0;
                    }
                }
            }
            else if (event == 5) {
                this.onClose();
            }
        }
        else if (component == this.resultBox && this.resultBox.state == 0 && this.resultBox.getIndex() == 0) {
            if (!PartyManager.instance.inParty) {
                // The wait box must exist before the request, since paintFrame closes it when the
                // result arrives.
                this.ensureMessageBox();
                Settings.instance.save();
                this.pendingResult = this.options.openCreate();
                this.resultBox.state = 2;
            }
            else {
                this.pendingStart = true;
            }
        }
    }

    @Override
    protected void paintFrame(final Graphics graphics) {
        // The entered text is taken only once the input reports it was submitted and confirmed; a
        // null result leaves the name unchanged.
        if (this.input.submitted && this.input.confirmed) {
            final String text = this.input.takeText();
            if (text != null) {
                // The text is converted, normalized and then cut to 64, the same limit passed to
                // input.open.
                final String name = CanvasUtil.truncateText(TextFilter.normalize(TextFilter.instance.convert(text)), 64);
                this.nameField.setText(name);
            }
        }
        if (this.pendingResult != null && this.pendingResult.isDone()) {
            final int result = this.pendingResult.getResult();
            // Cleared before handling, so each finished request is acted on once.
            this.pendingResult = null;
            this.messageBox.onClose();
            if (result == 0) {
                // pack the four flag options into a bit mask
                final long flags = this.flagBit0.getValue() | this.flagBit1.getValue() << 1 | this.flagBit2.getValue() << 2 | this.flagBit3.getValue() << 3;
                // Example: only flagBit2 ON gives flags 4 (1 << 2). The leading 2 and the
                // level-before-mode order match the pending-start branch below.
                GameUtil.setBattleInfo(2, this.levelOption.getValue(), this.modeOption.getValue(), flags, this.countOption.getValue(), this.nameField.toString());
                this.menu.onClose();
                this.resultBox.state = 1;
                this.started = 1;
                // The stage is the current member count offset by baseStage.
                GameState.instance.stage = PartyManager.instance.memberCount + GameState.instance.baseStage;
            }
            else if (result == 201) {
                // 201 and 202 pass null lines so showMessage picks their dedicated strings; other
                // codes get string 456, with the code appended in Debug mode.
                this.showMessage(result, null, result);
            }
            else if (result == 202) {
                this.showMessage(result, null, result);
            }
            else {
                this.showMessage(result, new String[] {Strings.get(456)}, result);
            }
        }
        else if (PartyManager.instance.inParty && this.pendingStart) {
            final long flags = this.flagBit0.getValue() | this.flagBit1.getValue() << 1 | this.flagBit2.getValue() << 2 | this.flagBit3.getValue() << 3;
            GameUtil.setBattleInfo(2, this.levelOption.getValue(), this.modeOption.getValue(), flags, this.countOption.getValue(), this.nameField.toString());
            this.menu.onClose();
            this.resultBox.state = 1;
            this.started = 1;
            this.pendingStart = false;
            GameState.instance.stage = PartyManager.instance.memberCount + GameState.instance.baseStage;
        }
    }

    @Override
    protected void handleInput() {
    }

    @Override
    public void close() {
        // Closing is skipped while input.submitted is true, the state in which paintFrame takes
        // the entered text.
        if (!this.input.submitted) {
            super.close();
        }
    }
}
