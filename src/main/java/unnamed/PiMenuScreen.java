/*
 * Shows a pop-up action menu over a targeted Actor. The constructor builds a normal and a selected
 * sprite and a label for every row of the pi_menu text table, and creates the shared confirm and
 * message boxes. open(t) picks the visible ids, runs setup again with just those, and places the
 * menu above the target. onChildEvent maps a selected position back to an id through indexOfId.
 * paint closes the menu when the target is null, locked or more than 20 from the player, and
 * otherwise eases the menu toward the target within screen margins.
 */
package unnamed;

/* 照会メニュー */

public class PiMenuScreen extends SelectionMenu implements ActionListener {
    /**
     * Ids index normalButtons, selectedButtons and labels; id 1 is the party entry and id 2 the
     * message entry.
     */
    private static int firstActionId = 3, secondActionId = 4, thirdActionId = 5, fourthActionId = 6;
    private int[] visibleIds;
    private Button2 popup;
    private PartEditMenu detailPanel;
    private Actor target = null;
    private Button2 messageBox = null;
    private Sprite frameImage, labelImage;
    private String[][] texts;
    private String[] labels;
    private SpriteWidget[] normalButtons, selectedButtons;
    private Button2 confirmBox;
    private CommunicationMenu commandList;

    public PiMenuScreen() {
        AdManager.refresh();

        UiImageTable.loadImageGroup(6);
        frameImage = UiImageTable.getImageGroup(6)[0];
        labelImage = UiImageTable.getImageGroup(6)[1];

        texts = CanvasUtil.loadTextTable("ui/txt/pi_menu.txt", Archive.getDefault());
        labels = texts[0];

        // 配置
        int i, buttonHeight = 17;
        int localizedWidth = 39;
        // Widths of the label sprites stacked in 10-unit rows of labelImage; the loop indexes this
        // array by label, so labels must not exceed seven.
        int[] buttonWidths = new int[] { 27, 24, 25, 39, 31, 23, 16 };

        normalButtons = new SpriteWidget[labels.length];
        selectedButtons = new SpriteWidget[labels.length];

        // Online mode raises the button cell from 17 to 21 units; the frame strip is read as seven
        // square cells of that size.
        if (VersionInfo.isOnline()) {
            buttonHeight += 4;
        }

        for (i = 0; i < normalButtons.length; i++) {
            // Button i takes the i-th square cell of the frame strip.
            normalButtons[i] = new SpriteWidget(frameImage, 0, 0, CanvasUtil.scaleSize(buttonHeight),
                    CanvasUtil.scaleSize(buttonHeight), i * buttonHeight, 0, buttonHeight, buttonHeight,
                    buttonHeight * 7, buttonHeight, true);

            selectedButtons[i] = new SpriteWidget(labelImage, 0, 0, buttonWidths[i], 10, 0,
                    i * 10, buttonWidths[i], 10, localizedWidth, 70);
        }

        super.setup(normalButtons, 0, selectedButtons, labels);

        setAnchor(0, 0, 0, 0);
        setDuration(200);
        layoutMode = 1;

        BorderFrame windowFrame = new BorderFrame();

        // 確認ダイアログ
        confirmBox = new Button2(2);
        confirmBox.setBackground(windowFrame);
        confirmBox.setListener(this);
        confirmBox.choiceEnabled = true;
        confirmBox.cancelEnabled = true;

        // メッセージ
        messageBox = new Button2(0);
        messageBox.setBackground(windowFrame);
        messageBox.setListener(this);

        // 連絡メニュー設定
        commandList = new CommunicationMenu(1);
        commandList.setListener(this);
        addChild(commandList);

        setListener(this); // リスナー登録
    }

    /**
     * Linear search over the ids shown by the last open; returns −1 when the id is not shown.
     */
    private int indexOfId(int id) {
        int i;

        for (i = 0; i < visibleIds.length; i++) {
            if (visibleIds[i] == id) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onChildEvent(Component src, int action, int index) {
        if (src == this) {
            if (action == 1) {
                // Adding checks, in order: party of 4 or more, target id already in TimedSlots, no
                // free slot, then a cooldown while lastUsed is in the future. Each failed check
                // shows its own message; passing all of them asks for confirmation with
                // resultState 0. A target already in the party gets the texts[8] confirmation with
                // state 1.
                if (index == indexOfId(1)) { // PTに加える
                    if (!PartyManager.instance.containsMember(target)) {
                        if (PartyManager.instance.memberCount >= 4) {
                            messageBox.setLines(texts[3]);
                            messageBox.setOwner(this);
                        } else if (TimedSlots.instance.contains(target.maxHealth)) {
                            messageBox.setLines(texts[4]);
                            messageBox.setOwner(this);
                        } else if (TimedSlots.instance.hasFreeSlot()==false) {
                            messageBox.setLines(texts[5]);
                            messageBox.setOwner(this);
                        } else if (System.currentTimeMillis() < TimedSlots.instance.lastUsed) {
                            // Remaining seconds are truncated, then 1 is added: 2500 ms gives 3,
                            // and exactly 2000 ms also gives 3.
                            int remainingTime = (int) (TimedSlots.instance.lastUsed - System
                                    .currentTimeMillis()) / 1000 + 1;

                            if (LocaleSettings.getLanguageCode().equals("jp")) {
                                messageBox.setLines(new String[] {
                                        texts[6][0] + remainingTime + texts[6][1],
                                        texts[6][2] });
                            } else {
                                String[] messageParts = CanvasUtil.loadLocalizedLine("pi_menu.txt",
                                        String.valueOf(remainingTime), 6);
                                messageBox.setLines(new String[] {
                                        messageParts[0] + messageParts[1],
                                        messageParts[2] });
                            }
                            messageBox.setOwner(this);
                        } else { // 確認
                            if (LocaleSettings.getLanguageCode().equals("jp")) {
                                confirmBox.setLines(new String[] {
                                        target.name + texts[7][0],
                                        texts[7][1] });
                            } else {
                                String[] messageParts = CanvasUtil.loadLocalizedLine("pi_menu.txt",
                                        target.name, 7);
                                confirmBox.setLines(new String[] { messageParts[0], messageParts[1] });
                            }

                            confirmBox.resultState = 0;
                            confirmBox.setOwner(this);
                        }
                    } else {
                        // PT から外す
                        confirmBox.setLines(texts[8]);
                        confirmBox.resultState = 1;
                        confirmBox.setOwner(this);
                    }
                } else if (index == indexOfId(2)) {
                    // A positive restrictionLevel shows texts[9] instead of sending the message.
                    if (CharacterData.instance.restrictionLevel <= 0) {
                        GameUtil.sendMessage(target.maxHealth, target.name);
                        reset();
                    } else {
                        popup = DialogFactory.create(0, 0, texts[9], host, this);
                    }
                } else if (index == indexOfId(firstActionId)) {
                    commandList.startAddBlack(target.maxHealth, target.name);
                } else if (index == indexOfId(secondActionId)) {
                    commandList.startBlockConfirm(target.maxHealth, target.name);
                } else if (index == indexOfId(fourthActionId)) {
                    // This id is offered only to monster party members; for anything else the menu
                    // just closes.
                    if (target.isMonster()) {
                        detailPanel = new PartEditMenu(2);
                        detailPanel.setListener(this);
                        addChild(detailPanel);
                        detailPanel.show();
                        detailPanel.startActionOn(ActorDataTable.instance.lookup(target), 0L, 0);
                        CanvasUtil.setStringPair("", "");
                    } else {
                        close();
                    }
                }
            } else if (action == 5) {
                // Action 5 on the menu itself restores the chat command and passes event 7 on to
                // this menu's listeners.
                ChatManager.instance.showCommand();
                fireEvent(7, 0);
            }
        } else if (src == confirmBox) {
            if (action == 1) {
                if (confirmBox.getIndex() == 0) {
                    // State 0 adds the target and records its slot; state 1 calls addDefault. Both
                    // set state 2 so the close dismisses the menu.
                    if (confirmBox.resultState == 0) {
                        PartyManager.instance.addNamed(target.name, target.maxHealth);
                        TimedSlots.instance.add(target.maxHealth);
                        SoundPlayer2.instance.play("se_notice");
                        confirmBox.resultState = 2;
                    } else if (confirmBox.resultState == 1) {
                        PartyManager.instance.addDefault();
                        popup = new Button2(0, texts[10][0]);
                        popup.setListener(this);
                        popup.setOwner(host);
                        confirmBox.resultState = 2;
                    }
                } else {
                    // A no answer or a cancel sets −1, so the later close event does not reset the
                    // menu.
                    confirmBox.resultState = -1;
                }
            } else if (action == 4) {
                confirmBox.resultState = -1;
            } else if (action == 5 && confirmBox.resultState == 2) {
                reset();
            }
        }

        // Close events from children: commandList resets the menu only once finished, popup is
        // disposed, and detailPanel is removed before the reset.
        if (action == 5) {
            if (src == commandList && commandList.finished) {
                reset();
            } else if (src == popup) {
                popup.dispose();
                popup = null;
            } else if (src == detailPanel) {
                removeChild(detailPanel);
                detailPanel = null;
                reset();
            }
        }
    }

    /**
     * Debug builds put id 1 first. A monster party member gets fourthActionId added at the front,
     * so a non-debug monster member sees ids [6, 2, 3, 4, 5]. The default selection is
     * thirdActionId.
     */
    public void open(Actor t) {
        if (Debug.enabled) {
            visibleIds = new int[] { 1, 2, firstActionId, secondActionId, thirdActionId };
        } else {
            visibleIds = new int[] { 2, firstActionId, secondActionId, thirdActionId };
        }

        if (PartyManager.instance.containsMember(t) && t.isMonster()) {
            int[] expandedIds = new int[visibleIds.length + 1];
            System.arraycopy(visibleIds, 0, expandedIds, 1, visibleIds.length);
            expandedIds[0] = fourthActionId;
            visibleIds = expandedIds;
        }

        SpriteWidget[] visibleNormal = new SpriteWidget[visibleIds.length];
        SpriteWidget[] visibleSelected = new SpriteWidget[visibleIds.length];
        String[] visibleLabels = new String[visibleIds.length];

        for (int i = 0; i < visibleIds.length; i++) {
            visibleNormal[i] = normalButtons[visibleIds[i]];
            visibleSelected[i] = selectedButtons[visibleIds[i]];
            visibleLabels[i] = labels[visibleIds[i]];
        }
        super.setup(visibleNormal, indexOfId(thirdActionId), visibleSelected, visibleLabels);

        cursorState.active = false;
        target = t;

        // 対象の頭上
        posX = target.screenX - width / 2;
        posY = target.screenY - height;

        if (Debug.enabled) {
            if (PartyManager.instance.containsMember(target)) {
                // The debug caption on the party entry differs for members and non-members.
                setCaption(texts[1][0], indexOfId(1));
            } else {
                setCaption(texts[1][1], indexOfId(1));
            }
        }

        select(indexOfId(thirdActionId));
        super.show();
        CanvasUtil.setStringPair(texts[2][0], "");
    }

    /**
     * With a visible name, each axis moves halfway toward the target-centred spot, but only when
     * the menu would fit on screen there. Without one, an axis whose target is off screen moves
     * halfway toward the nearer screen edge. The result is clamped to x in [16, width−menu−16] and
     * y in [48, height−menu−60]. For example, posX 100 with target spot 60 gives 80.
     */
    @Override
    protected void paint(Graphics g) {
        int tx, ty, dx, dy;

        if (target == null ||
                target.locked ||
                Geometry.distance(AdManager.instance.getPlayer().position, target.position) > 20) { // 範囲外
            // close is requested, but the current frame is still drawn below.
            close();
        }

        if (target != null) {
            dx = posX;
            dy = posY;
            tx = target.screenX - width / 2;
            ty = target.screenY - height;
            if (target.visibleName) {
                if (tx >= 0 && tx + width < Screen.getWidth()) {
                    dx = dx + (tx - dx) / 2;
                }

                if (ty >= 0 && ty + height < Screen.getHeight()) {
                    dy = dy + (ty - dy) / 2;
                }
            } else {
                if (target.screenX < 0 || Screen.getWidth() < target.screenX) {
                    tx = Screen.getWidth() / 2;
                    if (dx < tx) {
                        if (dx > 0) {
                            dx /= 2;
                        }
                    } else if (dx > tx) {
                        dx = dx + (Screen.getWidth() - dx) / 2;
                    }
                }

                if (target.screenY < 0 || Screen.getHeight() < target.screenY) {
                    ty = Screen.getHeight() / 2;
                    if (dy < ty) {
                        if (dy > 0) {
                            dy /= 2;
                        }
                    } else if (dy > ty) {
                        dy = dy + (Screen.getHeight() - dy) / 2;
                    }
                }
            }

            if (dx < 16) {
                dx = 16;
            } else if (dx > Screen.getWidth() - width - 16) {
                dx = Screen.getWidth() - width - 16;
            }

            if (dy < 48) {
                dy = 48;
            } else if (dy > Screen.getHeight() - height - 60) {
                dy = Screen.getHeight() - height - 60;
            }

            posX = dx;
            posY = dy;
        }
        super.paint(g);
    }

    @Override
    public void dispose() {
        // Disposes both boxes and releases image group 6, matching what the constructor loaded.
        super.dispose();
        if (confirmBox != null) {
            confirmBox.dispose();
            confirmBox = null;
        }
        if (messageBox != null) {
            messageBox.dispose();
            messageBox = null;
        }

        frameImage = null;
        labelImage = null;

        UiImageTable.releaseImageGroup(6);

        AdManager.refresh();
    }
}
