/*
 * Runs a party-slot editor. onShow places one ground position per entry of characters using the
 * party's height map, handleInput moves cursorIndex between them, and computeEdge refocuses the
 * camera and status panel after each move. Confirm on an empty slot opens editButton, whose first
 * choice makes a default unit that the editMenu selectors reshape through party.refreshUnit;
 * editMenu event 9 raises removeButton, which registers the unit. Confirm on a filled slot opens
 * characterList, and an eligible rank leads to nameConfirmDialog and party.login. Key 22 on a
 * filled slot starts a two-step confirmation through confirmMenu and timerDialog that ends in
 * settle.
 */
package unnamed;

/** Scene for creating, editing and registering the party's characters. */
public class UnitEditScene extends AnimatedWidget implements ActionListener {
    private Actor[] characters = null;
    private final int slotCount = 6;
    /**
     * Slot under the cursor, kept in 0 to characters.length - 1 by handleInput; most handlers read
     * and write characters[cursorIndex], so edit events expect a unit in that slot.
     */
    private int cursorIndex;
    /**
     * Description of the rank picked in characterList, passed to party.login when
     * nameConfirmDialog reports event 14.
     */
    private String selectedName;
    private TitleScene party;
    private SelectList characterList;
    /**
     * Rows of ui/txt/ch_menu.txt: rows 0 to 3 are selector options, 4 the selector captions, 6 the
     * title and button texts, 7 the settle notices, 8 the hint pairs for setStringPair, 9 to 12
     * the confirm and register texts, and 13 the warnings.
     */
    private String[][] texts;
    /**
     * Help from ch_mk.txt: row 0 appears when any slot holds a unit, and row sel + 1 describes
     * editMenu row sel.
     */
    private String[][] messages;

    /**
     * One position per slot, built by onShow; computeEdge and getIndex index into it, so they need
     * onShow to run first.
     */
    private Vector3[] slotPositions;
    /**
     * Taken from party.getBackground(); computeEdge and getIndex aim its target, distance, yaw and
     * pitch at the current slot.
     */
    private Camera2 cursorEffect;

    /** Frame style shared by multiple widgets. */
    private BorderFrame frameStyle;
    /** Panel displaying status information for the selected character. */
    private CharacterStatusPanel mainPanel;
    /**
     * Accumulated AdManager.frameDelta driving the arrow bounce in paint; reset to 0 if the sum
     * turns negative.
     */
    private int scrollOffset;

    private TextLabel titleLabel;
    private Button2 nameConfirmDialog;
    private Button2 editButton;
    private SelectList editMenu;
    private ScrollTextBox messageBox;
    private TextLabel hintLabel;
    /**
     * Ten base character widths, also the smallest width for the pose selector outside Japanese.
     */
    private final int menuWidth = UiTheme.getBaseCharWidth() * 10;
    private ChoiceRow nameSelector;
    private ChoiceRow poseSelector;
    private ChoiceRow bodySelector;
    private ChoiceRow hairSelector;
    private ChoiceRow eyeSelector;
    private TimedMessageWindow timerDialog;
    private Button2 removeButton;
    private Button2 confirmMenu;
    private Button2 deleteButton;
    private final int[] formIds;
    private final int[] bodyTypeIds = {3, 1, 2};

    /**
     * Used instead of bodyTypeIds when race is not formIds[0]; both tables hold 3, 1, 2, so a body
     * index gives the same id in either case.
     */
    private final int[] bodyTypeAltIds = {3, 1, 2};

    private final int[] hairIds;
    private final int[] eyeIds;

    /**
     * Static and set by every constructor: 1000 in Debug mode, 60 * 1000 otherwise, handed to the
     * TimedMessageWindow.
     */
    private static int timeLimit;

    /**
     * Origin of the slot row; onShow adds 2 to x before each slot, so slot i sits at x = 35 + 2 *
     * (i + 1): slot 0 at 37, slot 5 at 47.
     */
    private final Vector3 startPosition = new Vector3(35f, 13f, 113f);

    public UnitEditScene (TitleScene party, Actor[] characters) {
        this.party = party;
        this.characters = characters;

        this.texts = CanvasUtil.loadTextTable("ui/txt/ch_menu.txt", Archive.getDefault());
        setDuration(5 * 60);
        this.cursorEffect = party.getBackground();
        this.formIds = new int[] {0, 1};
        this.hairIds = new int[] {2, 0, 1};
        this.eyeIds = new int[] {1, 0, 2};

        frameStyle = new BorderFrame();

        mainPanel = new CharacterStatusPanel();
        mainPanel.visible = true;
        mainPanel.setPosition(CanvasUtil.scaleX(1), CanvasUtil.scaleX(2));
        addChild(mainPanel);
        mainPanel.snapToAnchor();

        titleLabel = new TextLabel(frameStyle);
        titleLabel.setText(AdManager.enabled ? texts[6][0] : texts[6][4]);
        titleLabel.setPosition((Screen.getWidth() - titleLabel.getWidth()) / 2, (Screen.getHeight() - titleLabel.getHeight()) / 2);
        titleLabel.clickable = false;
        titleLabel.align = 1;
        titleLabel.snapToAnchor();
        addChild(titleLabel);

        editButton = new Button2(2);
        editButton.setBackground(frameStyle);
        editButton.setText(texts[6][1]);
        editButton.setListener(this);

        confirmMenu = new Button2(2);
        confirmMenu.setBackground(frameStyle);
        confirmMenu.setListener(this);

        deleteButton = new Button2(0, texts[6][2]);
        deleteButton.setListener(this);

        if (Debug.enabled) {
            timeLimit = 1000;
        } else {
            timeLimit = 60 * 1000;
        }
        timerDialog = new TimedMessageWindow(timeLimit, frameStyle);
        timerDialog.setText(texts[6][3]);
        timerDialog.setPosition((Screen.getWidth() - timerDialog.getWidth()) / 2, (Screen.getHeight() - timerDialog.getHeight()) / 2);
        timerDialog.setListener(this);
        timerDialog.snapToAnchor();
        addChild(timerDialog);

        removeButton = new Button2(2);
        removeButton.setBackground(frameStyle);
        removeButton.setListener(this);

        String[] choices;

        // Caption width is the longest of texts[4][0] to texts[4][3], at least 6, plus 1: lengths
        // 4, 9, 5 and 7 give 10.
        int maxLen = 6;
        for (int i = 0; i < 4; i++) {
            if (maxLen < texts[4][i].length()) {
                maxLen = texts[4][i].length();
            }
        }
        int caption = maxLen + 1;
        // The name row starts with one empty item; getValue later fills it with the unit's name.
        choices = new String[] {""};
        nameSelector = new ChoiceRow(texts[4][0], caption, choices, menuWidth);
        nameSelector.skipDraw = true;
        nameSelector.setListener(this);

        int width;
        // Japanese uses a fixed six-character pose row; elsewhere the row is as wide as its first
        // two options joined by a space, but never narrower than menuWidth.
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            width = UiTheme.getBaseCharWidth() * 6;
        } else {
            width = UiTheme.measureText(texts[0][0] + " " + texts[0][1]);
            if (width < menuWidth) {
                width = menuWidth;
            }
        }
        poseSelector = new ChoiceRow(texts[4][1], caption, texts[0], width);
        poseSelector.setListener(this);
        bodySelector = new ChoiceRow(texts[4][2], caption, texts[1], menuWidth);
        bodySelector.setListener(this);
        // Japanese shows text options for hair and eyes, other languages three colour swatches
        // each; the swatch arrays line up with the three ids in hairIds and eyeIds.
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            hairSelector = new ChoiceRow(texts[4][3], caption, texts[2], menuWidth);
        } else {
            int[] colors = new int[] {UiTheme.COLOR_TAN, UiTheme.COLOR_BRONZE, UiTheme.COLOR_UMBER};
            hairSelector = new ChoiceRow(texts[4][3], caption, colors, menuWidth);
        }
        hairSelector.setListener(this);

        if (! LocaleSettings.getLanguageCode().equals("jp")) {
            int[] colors = new int[] {UiTheme.COLOR_BEIGE, UiTheme.COLOR_SANDY, UiTheme.COLOR_BROWN};
            eyeSelector = new ChoiceRow(texts[4][4], caption, colors, menuWidth);
        } else {
            eyeSelector = new ChoiceRow(texts[4][4], caption, texts[3], menuWidth);
        }
        eyeSelector.setListener(this);

        // This order fixes editMenu's cursor index and thereby the help row: name 0, pose 1, body
        // 2, hair 3, eye 4, shown as messages[index + 1].
        Object[] menuItems = {nameSelector, poseSelector, bodySelector, hairSelector, eyeSelector};
        editMenu = new SelectList(menuItems, new ScrollBarRenderer(), null, null);
        editMenu.sticky2 = true;
        editMenu.animated = true;
        editMenu.setPosition(CanvasUtil.scaleX(1), (Screen.getHeight() - editMenu.getHeight()) / 2 - CanvasUtil.scaleX(32));
        editMenu.setListener(this);
        addChild(editMenu);
        // Touch frames around editMenu: one above it and three below, with the last two
        // right-aligned. Unscaled, sz 28 and pad 2 give (0, -30), (0, h + 2), (w - 58, h + 2) and
        // (w - 28, h + 2).
        if (ButtonSkin.optionToggleB) {
            int[][] positions = new int[4][];
            int sz = CanvasUtil.scaleX(28);
            int pad = CanvasUtil.scaleX(2);
            positions[0] = new int[] {0, -sz - pad};
            int y = editMenu.getHeight() + pad;
            positions[1] = new int[] {0, y};
            int x = editMenu.getWidth() - sz + 0;
            positions[2] = new int[] {x - sz - pad, y};
            positions[3] = new int[] {x, y};
            editMenu.setFrames(ButtonSkin.layoutWidgets(new boolean[] {true, true, true, true}, positions, 0, editMenu));
            editMenu.cursorEnabled = true;
        }

        messageBox = new ScrollTextBox(36, 3, new ScrollBarPainter());
        messageBox.setPosition(0, Screen.getHeight() - messageBox.getHeight() - CanvasUtil.scaleX(1));
        messageBox.clickable = false;
        messageBox.scrollSpeed = 96.0F;
        addChild(messageBox);

        RankEntry[] ranks = new RankEntry[Config.instance.rankCount];
        for (int i = 0; i < ranks.length; i++) {
            Config config = Config.instance;
            // Two-digit prefix from the one-based index: i = 0 gives "01", i = 11 gives "12".
            String format = "" + String.valueOf((i + 1) / 10) + String.valueOf((i + 1) % 10);
            ranks[i] = new RankEntry(format + ":" + config.titles[i], config.descriptions[i], config.scores[i], config.showScores[i]);
        }

        int actual = ranks.length;
        // At most six ranks appear per page; fewer ranks make a shorter page.
        int pageSize = actual;
        if (actual > 6) {
            pageSize = 6;
        }

        BorderFrame ranksPanel = new BorderFrame();
        ranksPanel.setInsets(CanvasUtil.scaleX(6), CanvasUtil.scaleX(4), CanvasUtil.scaleX(32), CanvasUtil.scaleX(28));
        characterList = new SelectList(ranks, pageSize, 1, CanvasUtil.scaleX(2), ranksPanel, 0);
        characterList.setListener(this);
        characterList.setPosition((Screen.getWidth() - characterList.getWidth()) / 2, (Screen.getHeight() - characterList.getHeight()) / 2);
        characterList.sticky2 = true;
        characterList.setAnchor(5, 0, 5, 0);
        addChild(characterList);

        boolean[] options = new boolean[] {true, true, false, false};
        characterList.createFrames(options);

        BorderFrame hintPanel = new BorderFrame();
        hintPanel.setInsets(CanvasUtil.scaleX(6), CanvasUtil.scaleX(6), CanvasUtil.scaleX(64), CanvasUtil.scaleX(64));
        hintLabel = new TextLabel(hintPanel);

        // The hint text is set only in Japanese, and handleInput shows the label only in Japanese.
        String[][] tables = UiStringTable.getTable(22);
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            hintLabel.setText(tables[1][0]);
        }
        hintLabel.setListener(this);
        hintLabel.setPosition((Screen.getWidth() - hintLabel.getWidth()) / 2, Screen.getHeight() / 2 - hintLabel.getHeight() - characterList.getHeight() / 2 - CanvasUtil.scaleX(8));
        hintLabel.snapToAnchor();
        hintLabel.setAnchor(5, 0, 5, 0);
        addChild(hintLabel);

        messages = CanvasUtil.loadTextTable("ui/txt/ch_mk.txt", Archive.getDefault());
    }

    /**
     * Returns null for null or empty input. Otherwise the name is normalized, stripped of markup
     * and filtered; a change from filtering or a failed isValid raises texts[13][2] but the
     * filtered text is still kept. truncateText to 10 follows, and a cut shows texts[13][1]
     * instead, so only one notice appears. An empty result becomes null, which makes the caller
     * keep the old name.
     */
    private String sanitizeName(String name) {
        String out;
        if (name != null && name.length() > 0) {
            String norm = TextFilter.instance.normalize(name);
            String stripped = TextFilter.instance.stripMarkup(norm);
            String cleaned = TextFilter.filter(stripped);
            boolean problem = false;
            if (cleaned.equals(stripped) && TextFilter.isValid(stripped)) {
                cleaned = stripped;
                problem = false;
            } else {
                problem = true;
            }
            String truncated = CanvasUtil.truncateText(cleaned, 10);
            boolean cut = false;
            if (!truncated.equals(cleaned)) {
                cleaned = truncated;
                cut = true;
            } else {
                cut = false;
            }
            if (cut) {
                Button2 notice = new Button2(0, texts[13][1]);
                notice.setOwner(this);
            } else if (problem) {
                Button2 notice = new Button2(0, texts[13][2]);
                notice.setOwner(this);
            }
            if (cleaned.length() <= 0) {
                cleaned = null;
            }
            out = cleaned;
        } else {
            out = null;
        }
        return out;
    }

    /**
     * Focuses slot index: a filled slot swaps the title for that actor's status panel, an empty
     * slot shows the title. It then aims cursorEffect 0.8 above the slot at distance 3 and resets
     * lift to 0, undoing the 10 set by getIndex.
     */
    private void computeEdge(int index) {
        cursorIndex = index;

        if (!titleLabel.isSettled()) {
            titleLabel.startClosing();
        }
        if (characters[index] != null) {
            mainPanel.setActor(characters[index]);
            mainPanel.startOpening();
            CanvasUtil.setStringPair(texts[8][0], texts[8][1]);
        } else {
            if (!mainPanel.isSettled()) {
                mainPanel.startClosing();
            }
            titleLabel.startOpening();
            CanvasUtil.setStringPair(texts[8][0], texts[8][4]);
        }
        cursorEffect.target.set(slotPositions[index].getX(), slotPositions[index].getY() + 0.8f, slotPositions[index].getZ());
        cursorEffect.distance = 3.f;
        cursorEffect.yaw = -10.f;
        cursorEffect.pitch = 180.f;
        if (characters[cursorIndex] != null) {
            characters[cursorIndex].lift = 0.f;
        }
    }

    /**
     * Fills the current slot with a fresh unit. Each selector index must match the id written
     * below it: pose 0 gives formIds[0], body 1 gives bodyTypeIds[1], hair 0 gives hairIds[0], and
     * eye 0 gives eyeIds[0]. Changing a table or a default means changing both.
     * The four go to the unit's look as the title registers it (TitleScene.registerUnit): form
     * as race, body as hairStyle, hair as hairColor, eye as face.
     */
    private void getValue() {
        // Reached through editButton, which handleInput opens only for an empty slot; the new
        // unit's sprite is placed at that slot's ground position.
        characters[cursorIndex] = party.createPoseUnit();
        characters[cursorIndex].sprite.setPosition(slotPositions[cursorIndex]);

        nameSelector.setItems(new String[] {characters[cursorIndex].name});
        poseSelector.setSelected(0);
        bodySelector.setSelected(1);
        hairSelector.setSelected(0);
        eyeSelector.setSelected(0);
        characters[cursorIndex].race = formIds[0];
        characters[cursorIndex].hairStyle = bodyTypeIds[1];
        characters[cursorIndex].hairColor = hairIds[0];
        characters[cursorIndex].face = eyeIds[0];
        party.refreshUnit(characters[cursorIndex]);

        // Dismissed and shown again so the menu opens afresh for the new unit.
        editMenu.dismiss();
        editMenu.onShow();

        // Switches to the editing view for the new unit.
        getIndex();
        CanvasUtil.setStringPair(texts[8][3], texts[8][4]);
    }

    /**
     * Editing framing: target 0.6 left and 0.9 above the slot, yaw -5, lift 10; distance and pitch
     * stay as computeEdge left them.
     */
    private void getIndex() {
        cursorEffect.target.set(slotPositions[cursorIndex].getX() - 0.6f, slotPositions[cursorIndex].getY() + 0.9f, slotPositions[cursorIndex].getZ());
        cursorEffect.yaw = -5.f;
        if (characters[cursorIndex] != null) {
            characters[cursorIndex].lift = 10.f;
        }
    }

    /**
     * The slot is cleared only when applyEquip succeeds; on a failure the character stays in it.
     */
    private void settle() {
        // The texts[7][0] notice appears before applyEquip runs; on success it is closed and
        // deleteButton is shown, on failure its text becomes texts[7][1].
        Button2 confirm = new Button2(0, texts[7][0]);
        confirm.setOwner(this);

        boolean result = party.applyEquip(characters[cursorIndex]);
        // Runs before the result check, so the unit stops whether or not applyEquip succeeds.
        characters[cursorIndex].stopMoving();

        if (result) {
            characters[cursorIndex] = null;
            mainPanel.startClosing();
            confirm.close();
            // deleteButton's event 5 reopens titleLabel, matching the now empty slot.
            deleteButton.setOwner(this);
            CanvasUtil.setStringPair(texts[8][0], texts[8][4]);
        } else {
            confirm.setText(texts[7][1]);
            confirm.setOwner(this);
            CanvasUtil.setStringPair(texts[8][0], texts[8][1]);
        }
    }

    @Override
    public void onChildEvent(Component widget, int event, int index) {
        // characterList is tested first and every other widget sits in the else chain, so each
        // event reaches at most one branch.
        if (widget == characterList) {
            if (event == 1) {
                if (characterList.getValue() != null) {
                    RankEntry rank = (RankEntry) characterList.getValue();
                    // Only ranks with showScore set and a score under 100 start the login; a score
                    // of 100 is ignored.
                    if (rank.showScore && rank.score < 100) {
                        selectedName = rank.description;
                        SoundPlayer2.instance.play("se_submit1");
                        CanvasUtil.setStringPair("", "");
                        BorderFrame border = new BorderFrame();
                        border.setInsets(CanvasUtil.scaleX(8), CanvasUtil.scaleX(8), CanvasUtil.scaleX(32), CanvasUtil.scaleX(32));
                        nameConfirmDialog = new Button2(0);
                        nameConfirmDialog.setBackground(border);
                        nameConfirmDialog.setAlpha(255);
                        nameConfirmDialog.setText(texts[9][0]);
                        nameConfirmDialog.modal = true;
                        nameConfirmDialog.setListener(this);
                        nameConfirmDialog.setOwner(this);
                    }
                }
            } else if (event == 4) {
                CanvasUtil.setStringPair(texts[8][0], texts[8][1]);
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    hintLabel.close();
                }
            }
        } else {
            if (widget == nameConfirmDialog) {
                if (event == 14) {
                    // Uses the current slot's maxHealth, which exists because characterList opens
                    // only on a filled slot. Result 0 closes the dialog and fires event 7; any
                    // other result leaves it open, non-modal, showing texts[9][1].
                    int result = party.login(characters[cursorIndex].maxHealth, selectedName);
                    if (result == 0) {
                        nameConfirmDialog.close();
                        fireEvent(7, 0);
                    } else {
                        nameConfirmDialog.modal = false;
                        nameConfirmDialog.setText(texts[9][1]);
                        CanvasUtil.setStringPair(texts[8][2], "");
                    }
                }
            } else if (widget == editButton) {
                if (event == 1) {
                    // Choice 0 creates a unit; choice 1 only restores the hints. On event 5 the
                    // title reopens unless choice 0 was taken.
                    if (editButton.getIndex() == 0) {
                        getValue();
                    } else if (editButton.getIndex() == 1) {
                        CanvasUtil.setStringPair(texts[8][0], texts[8][4]);
                    }
                } else if (event == 5) {
                    if (editButton.getIndex() != 0) {
                        titleLabel.startOpening();
                    }
                }
            } else if (widget == confirmMenu) {
                if (event == 1) {
                    // Index 0 answers lead to timerDialog and index 1 answers to settle, so
                    // removing a unit takes two confirmations with the timer between them.
                    if (index == 0) {
                        if (confirmMenu.getIndex() == 0) {
                            timerDialog.onShow();
                            CanvasUtil.setStringPair(texts[8][3], "");
                        }
                    } else if (index == 1) {
                        if (confirmMenu.getIndex() == 0) {
                            settle();
                        } else {
                            CanvasUtil.setStringPair(texts[8][0], texts[8][1]);
                        }
                    }
                }
            } else if (widget == timerDialog) {
                // Event 7 from the timer shows the second question with texts[11] and the unit's
                // name; event 4 only restores the hints.
                if (event == 7) {
                    if (LocaleSettings.getLanguageCode().equals("jp")) {
                        confirmMenu.setLines(new String[] {texts[11][0], characters[cursorIndex].name + texts[11][1]});
                    } else {
                        String[] ss = CanvasUtil.loadLocalizedLine("ch_menu.txt", characters[cursorIndex].name, 11);
                        confirmMenu.setLines(new String[] {ss[0], ss[1]});
                    }
                    confirmMenu.state = 1;
                    confirmMenu.setOwner(this);
                } else if (event == 4) {
                    CanvasUtil.setStringPair(texts[8][0], texts[8][1]);
                }
            } else if (widget == deleteButton) {
                if (event == 5) {
                    titleLabel.startOpening();
                }
            } else if (widget == removeButton) {
                if (event == 1) {
                    if (removeButton.getIndex() == 0) {
                        // Only a non-empty name that passes TextFilter.isValid is registered; any
                        // other name shows the texts[13][3] warning and editing continues.
                        String name = characters[cursorIndex].name;
                        if (!name.equals("") && TextFilter.isValid(name)) {
                            Button2 dialog = new Button2(0, texts[12][0]);
                            dialog.setOwner(this);
                            Actor target = characters[cursorIndex];
                            // Result 0 closes the edit menu and returns to the browse view of this
                            // slot; result 2 also increments party.state; any other result keeps
                            // editing with texts[12][3].
                            int result = party.registerUnit(cursorIndex, target);
                            if (result == 0) {
                                dialog.setText(texts[12][1]);
                                editMenu.close();
                                computeEdge(cursorIndex);
                                CanvasUtil.setStringPair(texts[8][0], texts[8][1]);
                            } else if (result == 2) {
                                party.state += 1;
                                dialog.setText(texts[12][2]);
                                CanvasUtil.setStringPair(texts[8][3], texts[8][4]);
                            } else {
                                dialog.setText(texts[12][3]);
                                CanvasUtil.setStringPair(texts[8][3], texts[8][4]);
                            }
                        } else {
                            Button2 warn = new Button2(0, texts[13][3]);
                            warn.setOwner(this);
                            CanvasUtil.setStringPair(texts[8][3], texts[8][4]);
                        }
                    } else if (removeButton.getIndex() == 1) {
                        CanvasUtil.setStringPair(texts[8][3], texts[8][4]);
                    }
                }
            } else if (widget == editMenu) {
                // Help for the row under the cursor: row 2 (body) shows messages[3].
                if (event == 2 || event == 11) {
                    int sel = editMenu.getCursorIndex();
                    messageBox.settle();
                    messageBox.addLines(messages[sel + 1], UiTheme.COLOR_WHITE);
                } else if (event == 5) {
                    // The general help is re-added once, after the loop finds the first filled
                    // slot.
                    messageBox.settle();
                    for (int i = 0; i < characters.length; i++) {
                        if (characters[i] != null) {
                            messageBox.addLines(messages[0], UiTheme.COLOR_WHITE);
                            break;
                        }
                    }
                } else if (event == 4) {
                    // Throws away the unit being edited and returns to the empty-slot view, so the
                    // slot must hold a unit here.
                    characters[cursorIndex].stopMoving();
                    characters[cursorIndex] = null;
                    computeEdge(cursorIndex);
                    CanvasUtil.setStringPair(texts[8][0], texts[8][4]);
                } else if (event == 9) {
                    // removeButton is placed 8 scaled units below editMenu and owned by it.
                    removeButton.setText(texts[13][0]);
                    removeButton.posY = editMenu.baseY + editMenu.getHeight() + CanvasUtil.scaleX(8);
                    removeButton.setOwner(editMenu);
                    SoundPlayer2.instance.play("se_submit2");
                    CanvasUtil.setStringPair("", "");
                }
            } else if (widget == nameSelector) {
                if (event == 1) {
                    // The chosen item is localized by party and then run through sanitizeName; a
                    // null result keeps the current name.
                    String input = sanitizeName(party.localize(nameSelector.getSelectedItem().toString()));
                    if (input != null && input.length() > 0) {
                        characters[cursorIndex].name = input;
                        nameSelector.setItems(new String[] {input});
                    }
                }
            } else if (widget == poseSelector) {
                if (event == 2) {
                    // Index 1 gives race 1. hairStyle is not remapped here, and the body table
                    // used depends on the new race.
                    characters[cursorIndex].race = formIds[index];
                    party.refreshUnit(characters[cursorIndex]);
                    characters[cursorIndex].setPose("Guts Pose");
                    characters[cursorIndex].dirtyFlag = 1;
                }
            } else if (widget == bodySelector) {
                if (event == 2) {
                    // The body id table depends on the current form, so a form change does not
                    // remap the existing body (hairStyle).
                    if (characters[cursorIndex].race == formIds[0]) {
                        characters[cursorIndex].hairStyle = bodyTypeIds[index];
                    } else {
                        characters[cursorIndex].hairStyle = bodyTypeAltIds[index];
                    }
                    party.refreshUnit(characters[cursorIndex]);
                }
            } else if (widget == hairSelector) {
                if (event == 2) {
                    // Index 0 gives hairColor 2 through hairIds; eyeIds likewise maps eye index 1
                    // to face 0.
                    System.out.println("Hair:" + hairIds[index]);
                    characters[cursorIndex].hairColor = hairIds[index];
                    party.refreshUnit(characters[cursorIndex]);
                }
            } else if (widget == eyeSelector) {
                if (event == 2) {
                    characters[cursorIndex].face = eyeIds[index];
                    party.refreshUnit(characters[cursorIndex]);
                }
            }
        }
    }

    @Override
    protected void paint(Graphics g) {
        // Horizontal bounce of the left/right slot arrows.
        int bounce = -(int) (4 * MathUtil.sin(scrollOffset % 500 * 180 / 500));
        // The left arrow appears only when a slot exists to the left, the right arrow only when
        // one exists to the right; the sin argument runs 0 to 179 over each 500 of scrollOffset,
        // and 250 gives 90.
        if (cursorIndex > 0) {
            g.setBlend(1);
            UiImageTable.drawHighlight(g, 0 + (UiTheme.panelX + CanvasUtil.scaleX(4)) - CanvasUtil.scaleX(bounce), Screen.getHeight() / 2 - CanvasUtil.scaleX(6));
            g.setBlend(0);
        }
        if (cursorIndex < characters.length - 1) {
            UiImageTable.drawHighlight(g, CanvasUtil.scaleX(bounce) + 0 + (UiTheme.panelRight - CanvasUtil.scaleX(4) - CanvasUtil.scaleX(16)), Screen.getHeight() / 2 - CanvasUtil.scaleX(6));
        }
        // Unbounded accumulation; the clamp resets it to 0 once the sum turns negative.
        scrollOffset += AdManager.frameDelta;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    @Override
    public void onShow() {
        // Starting from startPosition, each slot is 2 further along x, and its y is
        // map.heightAtWithDefault at that x, given the previous y, plus 0.2.
        float x = startPosition.getX();
        float y = startPosition.getY();
        float z = startPosition.getZ();
        HeightField map = party.getMap();

        slotPositions = new Vector3[characters.length];
        for (int i = 0; i < characters.length; i++) {
            x += 2;
            y = map.heightAtWithDefault(x, y, z, y) + 0.2f;
            slotPositions[i] = new Vector3(x, y, z);
        }

        // The first filled slot takes focus and the messages[0] help appears; with every slot
        // empty, focus goes to slot 0 and no help is added.
        int first = -1;
        for (int i = 0; i < characters.length; i++) {
            if (characters[i] != null) {
                characters[i].sprite.setPosition(slotPositions[i]);
                if (first == -1) {
                    first = i;
                }
            }
        }
        if (first != -1) {
            messageBox.addLines(messages[0], UiTheme.COLOR_WHITE);
        } else {
            first = 0;
        }

        // Runs after slotPositions is built, which computeEdge needs; initPosition follows once
        // computeEdge has set the target.
        computeEdge(first);
        cursorEffect.initPosition();
        super.onShow();
        messageBox.startOpening();
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(48));
    }

    @Override
    protected void handleInput() {
        int cursorPos = cursorIndex;
        // stepX may move the cursor outside the range; the clamp below fixes that.
        cursorIndex += FrameInfo.instance.stepX(); // the slots stand left to right
        // Touch input counts only when the step input left the cursor where it was.
        if (ButtonSkin.optionToggleA && cursorPos == cursorIndex) {
            // Touching the left or right screen edge moves between slots.
            int boxW = UiTheme.panelX + CanvasUtil.scaleX(32);
            int boxH = Screen.getHeight();
            for (int i = 0; i < Pointer.getAll().length; i++) {
                Pointer ptr = Pointer.getAll()[i];
                if (ptr.pressed) {
                    int mx = ptr.screenX;
                    int my = ptr.screenY;
                    // On wide screens only the upper half of the screen height counts as a touch
                    // zone.
                    int offset = UiTheme.wideScreen ? Screen.getHeight() / 2 : 0;
                    if (0 <= my && my <= boxH - offset) {
                        boolean clickedLeft = false;
                        boolean clickedRight = false;
                        // The left zone is x 0 to boxW and the right zone the last boxW; left is
                        // tested first, and the loop stops at the first press that moves the
                        // cursor.
                        if (cursorIndex > 0 && 0 <= mx && mx <= boxW) {
                            clickedLeft = true;
                        }
                        int rightX = Screen.getWidth() - boxW;
                        if (cursorIndex < characters.length - 1 && rightX <= mx && mx <= rightX + boxW) {
                            clickedRight = true;
                        }
                        if (clickedLeft) {
                            cursorIndex--;
                            UiRenderer.spawnSpark(0, 0, boxW, boxH);
                            break;
                        } else if (clickedRight) {
                            cursorIndex++;
                            UiRenderer.spawnSpark(rightX, 0, boxW, boxH);
                            break;
                        }
                    }
                }
            }
        }
        // At slot 0, a step of -1 gives -1, which is clamped back to 0, so neither refocus nor
        // sound follows.
        if (cursorIndex < 0) {
            cursorIndex = 0;
        } else if (cursorIndex >= characters.length) {
            cursorIndex = characters.length - 1;
        }

        // A move takes priority; otherwise confirm, cancel and key 22 are tested in that order, so
        // at most one acts per call.
        if (cursorIndex != cursorPos) {
            computeEdge(cursorIndex);
            SoundPlayer2.instance.play("se_cursor2");
        } else if (FrameInfo.instance.isConfirmPressed()) {
            // A filled slot opens the rank list (plus the hint in Japanese); an empty slot opens
            // editButton with choice 0 preselected.
            if (characters[cursorIndex] != null) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    hintLabel.onShow();
                }
                characterList.onShow();
                CanvasUtil.setStringPair(texts[8][2], "");
            } else {
                SoundPlayer2.instance.play("se_submit2");
                editButton.setOwner(this);
                editButton.setSelected(0);
                titleLabel.startClosing();
                CanvasUtil.setStringPair("", "");
            }
        } else if (FrameInfo.instance.isCancelPressed()) {
            // Stops further clicks, fires event 4 to the owner and closes.
            clickable = false;
            fireEvent(4, 0);
            close();
            SoundPlayer2.instance.play("se_cancel2");
        } else if (FrameInfo.instance.isKeyPressed(22) && characters[cursorIndex] != null) {
            if (LocaleSettings.getLanguageCode().equals("jp")) {
                confirmMenu.setLines(new String[] {texts[10][0], characters[cursorIndex].name + texts[10][1]});
            } else {
                String[] ss = CanvasUtil.loadLocalizedLine("ch_menu.txt", characters[cursorIndex].name, 10);
                confirmMenu.setLines(new String[] {ss[0], ss[1]});
            }
            confirmMenu.state = 0;
            confirmMenu.setOwner(this);
            SoundPlayer2.instance.play("se_submit2");
        } else if (FrameInfo.instance.isKeyPressed(22) && characters[cursorIndex] == null) {
            SoundPlayer2.instance.play("se_submit2");
            editButton.setOwner(this);
            editButton.setSelected(0);
            titleLabel.startClosing();
            CanvasUtil.setStringPair("", "");
        }
    }

    @Override
    public void dispose() {
        // The four pop-up buttons are never passed to addChild here, so they are disposed
        // explicitly, along with characterList.
        super.dispose();
        editButton.dispose();
        removeButton.dispose();
        confirmMenu.dispose();
        deleteButton.dispose();
        characterList.dispose();
    }

    @Override
    public void close() {
        // Also folds the status panel if it is not settled, and closes the message box.
        super.close();
        if (!mainPanel.isSettled()) {
            mainPanel.startClosing();
        }
        messageBox.startClosing();
    }
}
