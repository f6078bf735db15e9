/*
 * Runs a pop-up action menu and the dialogs that follow from it. The menu bar, the option panel,
 * the item list with its submenu, the message box and the current popup all report to
 * onChildEvent. That method either opens the next dialog or starts a request through the shared
 * ItemData, storing the request in one of the BattleState fields and showing a wait dialog.
 * paintFrame polls those fields every frame and shows a result popup when a request finishes. Text
 * typed into the two ChatInputs is also read there. The menu is rebuilt with three or four
 * entries, depending on whether GameState.instance.currentMode equals
 * LocalPlayer.localInstance.maxHealth.
 */
package unnamed;

public class ActionMenuPanel extends AnimatedWidget implements ActionListener {
    /**
     * Each BattleState field holds one request started from onChildEvent or a helper. paintFrame
     * reads its result once isDone reports true, then sets the field back to null, so a non-null
     * field means its reply is still awaited.
     */
    private BattleState useRequest;
    private BattleState equipRequest;
    private BattleState disbandRequest;
    private BattleState unequipRequest;
    private BattleState dropRequest;
    private BattleState toggleRequest;
    private BattleState evolveRequest;
    /**
     * Set when popup dialog 6 is confirmed and the item list is filled. The next item-list pick
     * then starts openDelete instead of opening itemMenu. Item-list event 4 clears it.
     */
    private boolean pickingTarget;
    /**
     * Set when a release starts from dialog 4 while the mode test holds. After the disband
     * finishes with one entry or fewer, or after dialog 7 is confirmed, it makes settle() follow
     * on.
     */
    private boolean pendingRelease;
    /**
     * Index into the parallel dataSet arrays (names, keys, flags). It is taken from the item list
     * and reused by later popups and request results.
     */
    private int selectedIndex;
    /**
     * "OFF" when bit 0 of the selected entry's flags is set, otherwise "ON". It is shown in
     * toggleStatus and repeated in the toggle result message.
     */
    private String toggleLabel;
    private String[] menuItems;
    /**
     * Shown by getIndex while a request runs and closed by paintFrame when that request finishes.
     */
    private Button2 waitDialog;
    /**
     * Holds only the latest popup, so events are matched to it alone. onChildEvent chooses the
     * follow-up step by its dialogId.
     */
    private Button2 popup;
    /**
     * Name confirmation built in paintFrame; choosing index 0 sends openByName with playerName.
     */
    private Button2 confirmPopup;
    private BattleState createRequest;
    private LineShape separator;
    private String playerName;
    private int lineHeight;
    private int charWidth;
    /**
     * Rows of gu_menu.txt; the row indices used below pick each message and label.
     */
    private String[][] textTable;
    private ItemData dataSet;
    private SelectList menuBar;
    /**
     * originX/originY give the point the menu bar sits above; getValue places the bar's bottom
     * edge at originY.
     */
    private int originX;
    private int originY;
    /**
     * nameInput is opened with a 14-character limit for the name, renameInput with a 64-character
     * limit for the description; paintFrame reads both.
     */
    private ChatInput nameInput;
    private ChatInput renameInput;
    private Button3 nameField;
    /** The description typed into nameField. */
    private String description = "";
    /**
     * Three value pickers: secondOption is the lower level, firstOption the upper level and
     * thirdOption the quantity, as passed to buildInfoPanel and applyConfig.
     */
    private UiItemIcon firstOption;
    private UiItemIcon secondOption;
    private UiItemIcon thirdOption;
    private Button3 nameValue;
    private SelectList optionPanel;
    private ItemListPanel itemList;
    private SelectList itemMenu;
    private Button3 toggleStatus;
    private TimedMessageWindow messageBox;

    public ActionMenuPanel(int x, int y) {
        separator = new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_DARK_OLIVE, 1);
        playerName = null;
        lineHeight = UiTheme.font.getHeight();
        charWidth = UiTheme.getBaseCharWidth();
        textTable = CanvasUtil.loadTextTable("ui/txt/gu_menu.txt", Archive.getDefault());
        dataSet = new ItemData();
        menuBar = new SelectList(null, UiTheme.panelFrame, null, null);
        menuBar.setListener(this);
        addChild(menuBar);
        originX = x;
        originY = y;
        // Runs only after originX and originY are stored, because getValue positions the bar from
        // them.
        getValue();
        menuBar.createFrames(new boolean[]{true, true, false, false});
        nameInput = new ChatInput();
        renameInput = new ChatInput();
        nameField = new Button3(null, CanvasUtil.scaleX(200), CanvasUtil.scaleX(32));
        int padding = CanvasUtil.scaleX(4);
        nameField.setInsets(padding, padding, padding, padding);
        nameField.setAlpha(63);
        nameField.filled = true;
        nameField.visible = true;
        firstOption = new UiItemIcon(textTable[1][0], 20, CanvasUtil.scaleX(40), 1, 1, GameState.DEFAULT_FILTER, 1, 0, 3);
        firstOption.clickable = true;
        secondOption = new UiItemIcon(textTable[1][1], 20, CanvasUtil.scaleX(40), 1, 1, GameState.DEFAULT_FILTER, 1, 0, 3);
        secondOption.clickable = true;
        thirdOption = new UiItemIcon(textTable[1][2], 20, CanvasUtil.scaleX(40), 1, 1, 99, 1, 0, 3);
        thirdOption.clickable = true;
        nameField.posX = CanvasUtil.scaleX(4);
        firstOption.posX = CanvasUtil.scaleX(24);
        secondOption.posX = CanvasUtil.scaleX(24);
        thirdOption.posX = CanvasUtil.scaleX(24);
        nameField.posY = CanvasUtil.scaleX(32);
        firstOption.posY = CanvasUtil.scaleX(84);
        secondOption.posY = CanvasUtil.scaleX(97);
        thirdOption.posY = CanvasUtil.scaleX(110);
        nameValue = new Button3("", nameField.getWidth() + CanvasUtil.scaleX(8), CanvasUtil.scaleX(12));
        nameValue.align = 96;
        Object[] items = {nameValue, new Button3(textTable[1][3]), new Button3(textTable[1][4])};
        LayoutPanel layout1 = new LayoutPanel(items, new int[]{CanvasUtil.scaleX(4), CanvasUtil.scaleX(40)}, 1, 1);
        optionPanel = new SelectList(new Component[]{nameField, firstOption, secondOption, thirdOption});
        optionPanel.setListener(this);
        optionPanel.setScrollBarRenderer(new ScrollBarRenderer());
        optionPanel.setHeader(layout1);
        optionPanel.gapY = CanvasUtil.scaleX(-83);
        optionPanel.style = 2;
        optionPanel.width = CanvasUtil.scaleX(216);
        optionPanel.height = CanvasUtil.scaleX(130);
        // Centres the option panel on the screen.
        optionPanel.setPosition((Screen.getWidth() - optionPanel.getWidth()) / 2, (Screen.getHeight() - optionPanel.getHeight()) / 2);
        addChild(optionPanel);
        itemList = new ItemListPanel();
        itemList.setListener(this);
        addChild(itemList);
        int statusWidth;
        // The status label gets room for 24 scaled character widths in Japanese and 36 otherwise.
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            statusWidth = CanvasUtil.scaleX(24) * charWidth;
        } else {
            statusWidth = CanvasUtil.scaleX(36) * charWidth;
        }
        toggleStatus = new Button3("", statusWidth, lineHeight);
        Object[] items1 = {toggleStatus, textTable[1][5]};
        itemMenu = new SelectList(items1, UiTheme.panelFrame);
        itemMenu.setListener(this);
        // itemMenu is attached to itemList rather than to this panel.
        itemList.addChild(itemMenu);
        messageBox = new TimedMessageWindow(10000, DialogFactory.sharedStyle);
        messageBox.setListener(this);
        messageBox.setAlpha(255);
        // The message box is added and shown here; its event 7 later leads to popup dialog 9.
        messageBox.show();
        addChild(messageBox);
    }

    /**
     * Passes this panel as both listeners. The second argument matches the dialogId values tested
     * in onChildEvent; for example, y = 4 is the popup from menu entry 2, handled under dialogId
     * 4.
     */
    private Button2 createPopup(int x, int y, Object content) {
        return DialogFactory.create(x, y, content, this, this);
    }

    public static LayoutPanel buildInfoPanel(String name, String description, int minLevel, int maxLevel, int quantity, String extra) {
        String[] descLines = CanvasUtil.wrapText(description, CanvasUtil.scaleX(192));
        // Only two description rows exist, so wrapped lines beyond the second are not shown. A
        // shorter text leaves the second row blank.
        String[] descParts = {"", ""};
        for (int line = 0; line < descLines.length && line < descParts.length; line++) {
            descParts[line] = descLines[line];
        }
        String[] rows = {name, "", MessageTable.get(430), descParts[0], descParts[1], "",
                "・Lv　" + minLevel + UiTheme.waveDash + maxLevel, "",
                StringUtil.replace(MessageTable.get(431), "$Num",
                        quantity + ""), "", extra};
        Button3 label1 = new Button3(rows);
        label1.align = 96;
        LineShape line1 = new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_DARK_OLIVE, 1);
        // The same LineShape instance is placed both above and below the text block.
        Object[] contentItems = {MessageTable.get(432), line1, label1, line1};
        return new LayoutPanel(contentItems,
                new int[]{CanvasUtil.scaleX(3), CanvasUtil.scaleX(5), CanvasUtil.scaleX(3), CanvasUtil.scaleX(5)}, 1, 1);
    }

    /**
     * Non-null lines are used as given; with Debug on, ":" and the code are appended to the last
     * line, e.g. "…:15". Null lines are chosen by result: 11 gives row 2, 15 a message naming the
     * selected entry, 200 row 4, and anything else row 5.
     */
    private void showMessage(int result, String[] lines, int code) {
        if (lines != null) {
            if (Debug.debugEnabled) {
                int last = lines.length - 1;
                lines[last] = lines[last] + ":" + code;
            }
        } else if (result == 11) {
            lines = textTable[2];
        } else if (result == 15) {
            if (LocaleSettings.getLanguageCode().equals("jp")) {
                String[] message = new String[]{dataSet.names[selectedIndex] + textTable[3][0], textTable[3][1]};
                lines = message;
            } else {
                String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt", dataSet.names[selectedIndex], 3);
                lines = new String[]{localized[0], localized[1]};
            }
        } else if (result == 200) {
            lines = textTable[4];
        } else {
            lines = textTable[5];
        }
        createPopup(0, 0, lines);
    }

    /**
     * The menu gets four entries when the mode test holds and three otherwise. paintFrame calls
     * this again whenever the item count no longer matches the mode.
     */
    private void getValue() {
        int i;
        if (GameState.instance.currentMode == LocalPlayer.localInstance.maxHealth) {
            i = 1;
        } else {
            i = 0;
        }
        menuItems = new String[(i != 0) ? 4 : 3];
        menuItems[0] = textTable[0][0];
        menuItems[1] = textTable[0][1];
        menuItems[2] = textTable[0][2];
        if (i != 0) {
            menuItems[3] = textTable[0][3];
        }
        menuBar.replaceItems(menuItems);
        menuBar.setLabelText(textTable[29][0]);
        // Subtracting the bar height keeps its bottom edge at originY whether it has three or four
        // rows.
        menuBar.setPosition(originX, originY - menuBar.getHeight());
    }

    private void getIndex() {
        // A new wait dialog is made only when none exists or the last one has settled, so
        // back-to-back requests share one dialog.
        if (waitDialog == null || waitDialog.isSettled()) {
            waitDialog = createPopup(0, 0, textTable[1][6]);
            waitDialog.autoFocus = true;
        }
    }

    /**
     * Shows the wait dialog, refreshes Settings, then sends openWithCurrent(0); its reply is
     * handled in paintFrame under dropRequest.
     */
    private void settle() {
        getIndex();
        Settings.instance.refresh();
        dropRequest = dataSet.openWithCurrent(0);
    }

    /**
     * Resets the name label, description and the three pickers to their starting values, moves the
     * cursor to the first row, and then calls onDismiss on optionPanel. This class makes the same
     * call to bring up itemMenu and messageBox.
     */
    private void dismiss() {
        nameValue.setText(playerName);
        nameField.setText("");
        description = "";
        firstOption.setValue(GameState.DEFAULT_FILTER);
        secondOption.setValue(1);
        thirdOption.setValue(1);
        optionPanel.setSelected(0);
        optionPanel.onDismiss();
    }

    /**
     * Sends openDetail as the disband request; paintFrame's handling of it depends on
     * dataSet.count and pendingRelease.
     */
    private void releaseFrames() {
        getIndex();
        Settings.instance.refresh();
        disbandRequest = dataSet.openDetail();
    }

    @Override
    public void onChildEvent(Component component, int event, int state) {
        // For menuBar event 1, state is the chosen entry. Entry 0 shows sticky dialog 2 when
        // subState is 0; otherwise it fetches detail for useRequest. Entry 1 fetches detail to
        // fill the item list. Entry 2 builds dialog 4, and entry 3 starts a release.
        if (component == menuBar) {
            if (event == 1) {
                if (state == 0) {
                    if (GameState.instance.subState == 0) {
                        popup = createPopup(0, 2, textTable[22]);
                        popup.closable = false;
                        popup.sticky = true;
                    } else {
                        getIndex();
                        Settings.instance.refresh();
                        useRequest = dataSet.openDetail();
                    }
                } else if (state == 1) {
                    getIndex();
                    Settings.instance.refresh();
                    equipRequest = dataSet.openDetail();
                } else if (state == 2) {
                    // With two lines in row 23, size is 4 and contentItems is [line0, line1, null,
                    // separator]; gaps become scaleX(0), scaleX(1), scaleX(5) and scaleX(3).
                    int lineCount = textTable[23].length;
                    int separatorIndex = lineCount + 1;
                    int size = separatorIndex + 1;
                    Object[] contentItems = new Object[size];
                    int[] gaps = new int[size];
                    for (int line = 0; line < textTable[23].length; line++) {
                        contentItems[line] = textTable[23][line];
                        gaps[line] = CanvasUtil.scaleX(line);
                    }
                    contentItems[separatorIndex] = separator;
                    gaps[lineCount] = CanvasUtil.scaleX(5);
                    gaps[separatorIndex] = CanvasUtil.scaleX(3);
                    popup = createPopup(2, 4, new LayoutPanel(contentItems, gaps, 1, 1));
                    popup.sticky = true;
                } else if (state == 3) {
                    pendingRelease = false;
                    releaseFrames();
                }
                // Whichever entry was chosen, the bar starts closing and event 1 is passed on to
                // this panel's own listener.
                menuBar.startClosing();
                fireEvent(1, 0);
            } else if (event != 5) {
                if (event == 6) {
                    fireEvent(6, 0);
                }
            } else {
                fireEvent(5, 0);
                // menuBar event 5 sets this flag; onDismiss clears it again unless Debug is on.
                ScreenCapture.instance.enabledB = true;
            }
        } else if (component == confirmPopup) {
            // Index 0 closes the notice popup and requests creation under the confirmed
            // playerName.
            if (event == 1 && confirmPopup.getIndex() == 0) {
                popup.close();
                getIndex();
                Settings.instance.refresh();
                createRequest = dataSet.openByName(playerName);
            }
        } else if (component == optionPanel) {
            if (event == 1) {
                // Cursor row 0 is nameField, which opens the 64-character description input. Any
                // other row previews the settings in dialog 5 before they are applied.
                if (optionPanel.getCursorIndex() >= 0) {
                    if (optionPanel.getCursorIndex() == 0) {
                        renameInput.open(2, 64);
                    } else {
                        popup = createPopup(2, 5, buildInfoPanel(playerName, description, secondOption.getValue(), firstOption.getValue(), thirdOption.getValue(), textTable[24][0]));
                    }
                }
            } else if (event == 2) {
                // Keeps the lower level at or below the upper level. With first = 50 and second =
                // 10, the second picker can rise only to 50 and the first can fall only to 10.
                Object cursorItem = optionPanel.getCursorItem();
                if (cursorItem == secondOption) {
                    secondOption.maxValue = firstOption.getValue();
                }
                if (cursorItem == firstOption) {
                    firstOption.min = secondOption.getValue();
                }
            }
        } else if (component == itemList) {
            if (event == 1) {
                // Picks count only while the mode test holds, and entries whose key equals
                // maxHealth are skipped.
                if (GameState.instance.currentMode == LocalPlayer.localInstance.maxHealth) {
                    selectedIndex = itemList.getSelectedIndex();
                    if (dataSet.keys[selectedIndex] != LocalPlayer.localInstance.maxHealth) {
                        if (pickingTarget) {
                            pickingTarget = false;
                            getIndex();
                            Settings.instance.refresh();
                            unequipRequest = dataSet.openDelete(dataSet.keys[selectedIndex]);
                            itemList.close();
                        } else {
                            toggleLabel = "ON";
                            if ((dataSet.flags[selectedIndex] & 1) != 0) {
                                toggleLabel = "OFF";
                            }
                            toggleStatus.setText(textTable[25][0] + toggleLabel);
                            itemMenu.setPosition(itemList.screenX, itemList.screenY + itemList.getHeight());
                            itemMenu.onDismiss();
                        }
                    }
                }
            } else if (event == 4) {
                pickingTarget = false;
            }
        } else if (component == itemMenu) {
            // State 0 requests that bit 0 of the entry's flags be flipped; b is true when the bit
            // is currently clear. State 1 asks for confirmation through dialog 8.
            if (event == 1 && state == 0) {
                itemMenu.close();
                getIndex();
                Settings.instance.refresh();
                boolean b = false;
                if ((dataSet.flags[selectedIndex] & 1) == 0) {
                    b = true;
                }
                toggleRequest = dataSet.openToggle(dataSet.keys[selectedIndex], b);
            } else if (event == 1 && state == 1) {
                Object[] contentItems;
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    Object[] message = new Object[]{dataSet.names[selectedIndex] + textTable[26][0], textTable[26][1], separator};
                    contentItems = message;
                } else {
                    String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt", dataSet.names[selectedIndex], 26);
                    contentItems = new Object[]{localized[0], localized[1], separator};
                }
                popup = createPopup(2, 8, new LayoutPanel(contentItems, new int[]{CanvasUtil.scaleX(1), CanvasUtil.scaleX(5), CanvasUtil.scaleX(3)}, 1, 1));
                popup.sticky = true;
            }
        } else if (component == messageBox) {
            // Event 7 from the message box opens dialog 9, whose index 0 sends openWithParam.
            if (event == 7) {
                Object[] contentItems;
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    Object[] parts = new Object[5];
                    parts[0] = textTable[27][0];
                    parts[1] = separator;
                    parts[2] = dataSet.names[selectedIndex] + textTable[27][1];
                    parts[3] = textTable[27][2];
                    parts[4] = separator;
                    contentItems = parts;
                } else {
                    String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt", dataSet.names[selectedIndex], 27);
                    contentItems = new Object[]{localized[0], separator, localized[1], localized[2], separator};
                }
                popup = createPopup(2, 9, new LayoutPanel(contentItems, new int[]{CanvasUtil.scaleX(5), CanvasUtil.scaleX(4), CanvasUtil.scaleX(1), CanvasUtil.scaleX(5), CanvasUtil.scaleX(3)}, 1, 1));
                popup.sticky = true;
            }
        } else if (component == popup) {
            // Follow-ups by dialogId: 2 opens the 14-character name input, 3 reopens the option
            // panel, 5 applies the settings, 4 starts a release or settle, 6 arms target picking,
            // 7 continues a pending release, 8 shows the message box, and 9 sends the request for
            // the selected key.
            if (event == 1) {
                if (popup.dialogId == 2) {
                    nameInput.open(2, 14);
                } else if (popup.dialogId == 3) {
                    dismiss();
                } else if (popup.dialogId == 5) {
                    if (popup.getIndex() == 0) {
                        GameState.instance.applyConfig(secondOption.getValue(), firstOption.getValue(), -1L, thirdOption.getValue(), description);
                        optionPanel.close();
                        // Renumbering to 1 routes this popup's later event 5 to the branch that
                        // fires event 7 and resets the menu selection.
                        popup.dialogId = 1;
                    }
                } else if (popup.dialogId == 4) {
                    if (popup.getIndex() == 0) {
                        // When the mode test holds, the release runs first and pendingRelease
                        // carries the flow on to settle; otherwise settle runs straight away.
                        if (GameState.instance.currentMode == LocalPlayer.localInstance.maxHealth) {
                            pendingRelease = true;
                            releaseFrames();
                        } else {
                            settle();
                        }
                    }
                } else if (popup.dialogId == 6) {
                    pickingTarget = true;
                    itemList.setData(dataSet);
                } else if (popup.dialogId == 7) {
                    if (pendingRelease) {
                        pendingRelease = false;
                        settle();
                    }
                } else if (popup.dialogId == 8) {
                    if (popup.getIndex() == 0) {
                        if (LocaleSettings.getLanguageCode().equals("jp")) {
                            messageBox.setLines(new String[]{dataSet.names[selectedIndex] + textTable[28][0],
                                textTable[28][1]});
                        } else {
                            String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt",
                                    dataSet.names[selectedIndex], 28);
                            messageBox.setLines(new String[]{localized[0], localized[1]});
                        }
                        messageBox.setPosition((Screen.getWidth() - messageBox.getWidth()) / 2,
                                (Screen.getHeight() - messageBox.getHeight()) / 2);
                        messageBox.onDismiss();
                    }
                } else if (popup.dialogId == 9 &&
                        popup.getIndex() == 0) {
                    getIndex();
                    Settings.instance.refresh();
                    evolveRequest = dataSet.openWithParam(dataSet.keys[selectedIndex], GameState.instance.subState);
                }
            } else if (event == 5 && popup.dialogId == 1) {
                fireEvent(7, 0);
                menuBar.resetSelection();
            } else if (event == 4 && popup.dialogId == 2) {
                // Back on the new guild's notice leaves the menu, nothing made.
                menuBar.close();
            }
        }
    }

    @Override
    protected void paintFrame(Graphics target) {
        // The name is accepted only when TextFilter.filter leaves the trimmed text unchanged and it
        // passes isValid. It is then cut to 14 characters, and a notice line is added when the cut
        // changed it.
        if (nameInput.ready &&
                nameInput.confirmed) {
            String text = nameInput.getText();
            if (text != null) {
                String normalized = TextFilter.instance.normalize(text);
                String trimmed = TextFilter.instance.convert(normalized);
                playerName = TextFilter.filter(trimmed);
                if (playerName.equals(trimmed) &&
                        TextFilter.isValid(trimmed)) {
                    String fullName = playerName;
                    playerName = CanvasUtil.truncateText(fullName, 14);
                    if (playerName != null && playerName.length() > 0) {
                        String[] notice;
                        if (!playerName.equals(fullName)) {
                            // A cut name shows textTable[7][0] between blank lines; an uncut one
                            // shows a single blank line.
                            notice = new String[]{"", textTable[7][0], ""};
                        } else {
                            notice = new String[]{""};
                        }
                        Button3 label1 = new Button3(notice);
                        label1.align = 96;
                        // The confirm popup lists the name, the notice, the prompt from row 8 and
                        // a separator; its index 0 is handled at the confirmPopup branch.
                        confirmPopup = createPopup(2, 0, new LayoutPanel(new Object[]{playerName, label1, textTable[8][0], separator}, new int[]{CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), CanvasUtil.scaleX(6), CanvasUtil.scaleX(3)}, 1, 1));
                    }
                } else {
                    createPopup(0, 0, textTable[6]);
                }
            }
        }
        if (renameInput.ready &&
                renameInput.confirmed) {
            String text = renameInput.getText();
            if (text != null) {
                // The description is filtered and cut to 64 characters but not checked with
                // isValid, so any result is kept.
                String filtered = TextFilter.filter(TextFilter.instance.normalize(text));
                String truncated = CanvasUtil.truncateText(filtered, 64);
                nameField.setText(truncated);
                description = truncated;
            }
        }
        // This else-if chain handles at most one finished request per frame, checked in the order
        // create, use, equip, disband, unequip, drop, toggle, evolve; later ones wait for a
        // following frame.
        if (createRequest != null && createRequest.isDone()) {
            int result = createRequest.getResult();
            createRequest = null;
            waitDialog.close();
            if (result == 0) {
                // Success opens dialog 3, and confirming it resets and reopens the option panel
                // through dismiss().
                popup = createPopup(0, 3, new String[]{playerName + textTable[9][0], textTable[9][1]});
            } else if (result == 200) {
                // Result 200 falls through to showMessage's own row 4; other failures show row 10
                // with the code.
                showMessage(result, null, result);
            } else {
                showMessage(result, textTable[10], result);
            }
        } else if (useRequest != null && useRequest.isDone()) {
            int result = useRequest.getResult();
            useRequest = null;
            waitDialog.close();
            if (result == 0) {
                // The label from the fetched data becomes playerName before the option panel is
                // reset around it.
                playerName = dataSet.label;
                dismiss();
            } else {
                showMessage(result, null, result);
            }
        } else if (equipRequest != null && equipRequest.isDone()) {
            int result = equipRequest.getResult();
            equipRequest = null;
            waitDialog.close();
            if (result == 0) {
                itemList.setData(dataSet);
            } else {
                showMessage(result, null, result);
            }
        } else if (disbandRequest != null && disbandRequest.isDone()) {
            int result = disbandRequest.getResult();
            disbandRequest = null;
            // The wait dialog is left open on the settle path, so getIndex reuses it for the
            // follow-up request instead of flashing a new one.
            if (result == 0) {
                // More than one entry opens dialog 6 for picking a target. One entry or none
                // continues to settle when a release is pending, and otherwise shows row 12.
                if (dataSet.count > 1) {
                    waitDialog.close();
                    popup = createPopup(0, 6, textTable[11]);
                    popup.sticky = true;
                } else if (pendingRelease) {
                    pendingRelease = false;
                    settle();
                } else {
                    waitDialog.close();
                    createPopup(0, 0, textTable[12]);
                }
            } else {
                waitDialog.close();
                showMessage(result, null, result);
            }
        } else if (unequipRequest != null && unequipRequest.isDone()) {
            int result = unequipRequest.getResult();
            unequipRequest = null;
            waitDialog.close();
            if (result == 0) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    String[] message = new String[]{textTable[13][0], dataSet.names[selectedIndex] + textTable[13][1], textTable[13][2]};
                    // Dialog 7 continues with settle when pendingRelease is set.
                    popup = createPopup(0, 7, message);
                } else {
                    String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt", dataSet.names[selectedIndex], 13);
                    popup = createPopup(0, 7, new String[]{localized[0], localized[1], localized[2]});
                }
            } else if (result == 15) {
                showMessage(result, null, result);
            } else {
                showMessage(result, textTable[14], result);
            }
        } else if (dropRequest != null && dropRequest.isDone()) {
            int result = dropRequest.getResult();
            dropRequest = null;
            waitDialog.close();
            if (result == 0) {
                // Both mode fields go to 0, so the next frame's mode test can rebuild the menu
                // with a different length.
                GameState.instance.subState = GameState.instance.currentMode = 0;
                createPopup(0, 0, textTable[15]);
            } else if (result == 11) {
                showMessage(result, null, result);
            } else {
                showMessage(result, textTable[16], result);
            }
        } else if (toggleRequest != null && toggleRequest.isDone()) {
            int result = toggleRequest.getResult();
            toggleRequest = null;
            waitDialog.close();
            if (result == 0) {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    createPopup(0, 0, new String[]{dataSet.names[selectedIndex] + textTable[17][0], textTable[17][1], toggleLabel + textTable[17][2]});
                } else {
                    String[] localized = CanvasUtil.loadTextWithArgs("gu_menu.txt", new String[]{dataSet.names[selectedIndex], toggleLabel}, 17);
                    createPopup(0, 0, new String[]{localized[0], localized[1], localized[2]});
                }
                // Bit 0 is flipped locally and the other bits are cleared: flags 3 becomes 0 and
                // flags 2 becomes 1.
                dataSet.flags[selectedIndex] = (byte) ((dataSet.flags[selectedIndex] & 1) == 0 ? 1 : 0);
            } else if (result == 15) {
                showMessage(result, null, result);
            } else {
                showMessage(result, textTable[18], result);
            }
        } else if (evolveRequest != null && evolveRequest.isDone()) {
            int result = evolveRequest.getResult();
            evolveRequest = null;
            waitDialog.close();
            if (result == 0) {
                // Success closes both the submenu and the list before showing a two-part message,
                // the second part in its own colour.
                itemMenu.close();
                itemList.close();
                Button3 label1;
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    String[] message = new String[]{dataSet.names[selectedIndex] + textTable[19][0], textTable[19][1], textTable[19][2]};
                    label1 = new Button3(message);
                } else {
                    String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt", dataSet.names[selectedIndex], 19);
                    label1 = new Button3(new String[]{localized[0], localized[1], localized[2]});
                }
                label1.align = 96;
                Button3 label2 = new Button3(textTable[20]);
                label2.align = 96;
                label2.setColor(-3205597);
                createPopup(0, 0, new LayoutPanel(new Object[]{label1, label2}, new int[]{CanvasUtil.scaleX(8)}, 1, 1));
            } else if (result == 15) {
                showMessage(result, null, result);
            } else {
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    String[] message = new String[]{dataSet.names[selectedIndex] + textTable[21][0], textTable[21][1]};
                    showMessage(result, message, result);
                } else {
                    String[] localized = CanvasUtil.loadLocalizedLine("gu_menu.txt", dataSet.names[selectedIndex], 21);
                    showMessage(result, new String[]{localized[0], localized[1]}, result);
                }
            }
        }
        boolean b;
        if (GameState.instance.subState != 0) {
            b = true;
        } else {
            b = false;
        }
        int i;
        if (GameState.instance.currentMode == LocalPlayer.localInstance.maxHealth) {
            i = 1;
        } else {
            i = 0;
        }
        int flagBit = (GameState.instance.flags & 1) != 0 ? 1 : 0;
        // The menu is rebuilt only when its length disagrees with the mode. For example, if the
        // mode test holds and three items are shown, getValue restores four.
        if ((i != 0 && menuBar.getItemCount() <= 3) ||
                (i == 0 && menuBar.getItemCount() >= 4)) {
            getValue();
        }
        // Entry 0 is enabled when subState is 0, the mode test holds, or bit 0 of GameState flags
        // is set. Entries 1 and 2 need a non-zero subState. For example, subState 2, a failed mode
        // test and flags 0 disable entry 0 only.
        menuBar.setEnabledAt(0, !b || i != 0 || flagBit != 0);
        menuBar.setEnabledAt(1, b);
        menuBar.setEnabledAt(2, b);
        super.paintFrame(target);
    }

    @Override
    public void tick() {
        // super.tick is skipped while either text input reports ready.
        if (nameInput.ready || renameInput.ready) {
            return;
        }
        super.tick();
    }

    @Override
    public void onDismiss() {
        // Also brings the menu bar up. Outside Debug, it clears the screen-capture flag that
        // menuBar event 5 sets.
        super.onDismiss();
        menuBar.onDismiss();
        if (!Debug.debugEnabled) {
            ScreenCapture.instance.enabledB = false;
        }
    }
}
