/*
 * Edits nine numbered slots held in SaveData. Each slot has a name, an emo and, unless compactMode
 * is set, an effect. Editing happens in a modal window that is this component itself. open builds
 * the widgets by id (11 slot header, 12 to 14 value buttons, 15 status text, 16 menu) and loads
 * slot 1. Each frame, onUpdate runs handleAction, which branches on the type of the focused
 * component to change slots, open pickers or the text input, and write edits back. The button
 * texts are the working copy: isChanged compares them with the saved slot and applyChanges stores
 * them.
 */
package unnamed;

public class MiniChatUi extends ActionSource implements ActionListener
{

    /**
     * Set to this component by open and cleared when the editor is closed; handleAction and
     * showEntry need it set.
     */
    ActionSource window;
    /**
     * The current slot; every change made in this class keeps it within 1..9.
     */
    int selectedIndex;
    /**
     * When true, the effect row and button 14 are left out, and the save entry moves from cursor 3
     * to cursor 2.
     */
    boolean compactMode;

    public MiniChatUi()
    {
        this.compactMode = false;
    }

    public void handleAction()
    {

        FrameInfo frame = FrameInfo.instance;

        // Both widgets are looked up before branching because the refresh at the end uses them
        // after the focus may have moved.
        TextLabel statusLabel = (TextLabel) UiFactory.requireComponent(this.window, 15);
        SelectList menu = (SelectList) UiFactory.requireComponent(this.window, 16);

        // activeType is the focus before this frame's handling; the refresh at the end compares it
        // with the focus after handling.
        int activeType = this.window.getFocused().type;
        Component activeComp = this.window.getFocused();
        boolean dirty = false;

        if (activeType == 11)
        {
            if (frame.isCancelPressed())
            {
                this.window.host.removeChild(this.window);
                this.window = null;
            }
            else if (frame.isConfirmPressed())
            {
                // Confirm calls restoreHold on the menu; the menu's cancel calls it on the header
                // to come back.
                menu.restoreHold();
                dirty = true;
            }
            else if (frame.stepY() != 0)
            {
                // Vertical steps move between slots and stop at the ends, so slot 9 stepping +1
                // stays 9. showEntry then reloads the widgets from the saved slot.
                this.selectedIndex = StringUtil.clamp(this.selectedIndex + frame.stepY(), 1, 9);
                showEntry(this.selectedIndex);
            }
            else
            {
                super.onUpdate();
            }

        }
        else
        {
            if (activeType == 16)
            {

                if (frame.isCancelPressed())
                {
                    Component listBox = UiFactory.requireComponent(this.window, 11);
                    listBox.restoreHold();
                    menu.setSelected(-1);
                    dirty = true;

                    if (isChanged())
                    {
                        applyChanges();
                    }

                }
                else if (frame.isConfirmPressed())
                {

                    if (menu.getCursorIndex() == (this.compactMode ? 2 : 3))
                    {
                        // The save entry copies the button texts into the slot first, then writes
                        // slot selectedIndex.
                        SaveData save = (SaveData) AdManager.instance;
                        applyChanges();
                        save.write(this.selectedIndex);
                    }
                    else
                    {
                        if (menu.getCursorIndex() == 0)
                        {
                            // Cursor 0 edits the name. A text-input window (id 21) keeps its
                            // ChatInput in its tag, and the type 21 branch polls it.
                            ChatInput input = new ChatInput();
                            Button3 button = (Button3) UiFactory.requireComponent(this.window, 12);
                            Component w = UiFactory.createSizedWindow(21,
                                    this.window,
                                    0,
                                    button.x + CanvasUtil.scaleX(32),
                                    button.y + button.height,
                                    CanvasUtil.scaleX(0),
                                    CanvasUtil.scaleX(0));
                            w.tag = input;
                            input.open(2, 30);

                        }
                        else
                        {
                            if (menu.getCursorIndex() == 1)
                            {

                                EmoTable emo = EmoTable.instance;

                                Button3 button = (Button3) UiFactory.requireComponent(this.window, 13);

                                // The emo picker is type 22 and sits beside button 13. It is at
                                // least 80 units wide and grows to fit the longest name plus 30.
                                // For example, with scaleX as identity and base width 10, a
                                // 6-letter name gives 60 + 30 = 90, which is over 80.
                                SelectList w = new SelectList(null, 8, UiTheme.panelFrame, null, null);
                                int maxW = CanvasUtil.scaleX(80);

                                for (int i = 0; i < emo.count; i++)
                                {
                                    int itemW = emo.names[i].length() * UiTheme.getBaseCharWidth()
                                            + CanvasUtil.scaleX(30);
                                    if (itemW > maxW)
                                    {
                                        maxW = itemW;
                                    }
                                }
                                w.width = maxW;
                                w.modal = true;
                                w.type = 22;
                                w.posX = button.x + CanvasUtil.scaleX(32);
                                w.posY = button.y + button.height;

                                addChild(w);
                                w.show();

                                // Entry 0 is the 'none' label 356 and the names follow, so picker
                                // index k maps to emo.names[k - 1] in the type 22 branch.
                                UiFactory.createLabel(-1, w, MessageTable.get(356));

                                for (int i = 0; i < emo.count; i++)
                                {
                                    UiFactory.createLabel(-1, w, emo.names[i]);
                                }
                                MessageLog.instance.log(0, MessageTable.get(355));

                            }
                            else
                            {
                                if (menu.getCursorIndex() == (this.compactMode ? 666 : 2))
                                {
                                    Button3 button = (Button3) UiFactory.requireComponent(this.window, 14);
                                    // The effect picker is type 23 and sits beside button 14. It
                                    // has no 'none' entry, so its index maps straight to
                                    // effectNames.
                                    SelectList w = UiFactory.createWindow(23,
                                            this.window,
                                            6,
                                            button.x + CanvasUtil.scaleX(32),
                                            button.y + button.height);
                                    w.width = CanvasUtil.scaleX(80);

                                    for (int i = 0; i < GameConfig.effectCount; i++)
                                    {
                                        UiFactory.createLabel(-1, w, GameConfig.effectNames[i]);
                                    }
                                    MessageLog.instance.log(0, MessageTable.get(355));
                                }
                            }
                        }
                    }

                    // Any confirm in the menu marks the display for refresh, even when the cursor
                    // matched no entry.
                    dirty = true;
                }
                else
                {
                    // Horizontal steps go to the default handling and also refresh the status
                    // text, which depends on the cursor.
                    if (frame.stepX() != 0)
                    {
                        dirty = true;
                        super.onUpdate();
                    }
                    else
                    {
                        super.onUpdate();
                    }
                }

            }
            else
            {
                if (activeType == 22)
                {

                    if (frame.isCancelPressed())
                    {
                        dirty = true;
                        UiFactory.removeTopChild(this.window);
                    }
                    else if (frame.isConfirmPressed())
                    {

                        EmoTable emo = EmoTable.instance;
                        SelectList choiceList = (SelectList) activeComp;
                        // The cursor is read before the picker is removed from the window.
                        int choice = choiceList.getCursorIndex();

                        UiFactory.removeTopChild(this.window);

                        Button3 button = (Button3) UiFactory.requireComponent(this.window, 13);
                        // Index 0 is the 'none' entry and shows label 356; index k shows
                        // emo.names[k - 1].
                        button.setText(choice > 0 ? emo.names[choice - 1] : MessageTable.get(356));
                        dirty = true;
                    }
                    else
                    {
                        super.onUpdate();
                    }

                }
                else
                {
                    if (activeType == 23)
                    {

                        if (frame.isCancelPressed())
                        {
                            UiFactory.removeTopChild(this.window);
                            dirty = true;
                        }
                        else if (frame.isConfirmPressed())
                        {

                            SelectList list = (SelectList) activeComp;
                            int choice = list.getCursorIndex();

                            UiFactory.removeTopChild(this.window);

                            Button3 button = (Button3) UiFactory.requireComponent(this.window, 14);
                            // The effect index is used directly, because this picker lists only
                            // effectNames.
                            button.setText(GameConfig.effectNames[choice]);
                            dirty = true;
                        }
                        else
                        {
                            super.onUpdate();
                        }

                    }
                    else
                    {
                        if (activeType == 21)
                        {
                            // The text window's tag holds the ChatInput set when it opened;
                            // nothing happens until it reports confirmed.
                            ChatInput dialog = (ChatInput) activeComp.tag;

                            if (dialog.confirmed)
                            {
                                String text = dialog.getText();

                                UiFactory.removeTopChild(this.window);

                                // A null text leaves the name button unchanged but still
                                // refreshes. Text that InputCheck rejects shows message 357
                                // instead.
                                if (text != null)
                                {

                                    if (!InputCheck.isInvalid(text))
                                    {

                                        Button3 button = (Button3) UiFactory.requireComponent(this.window, 12);
                                        button.setText(text);

                                    }
                                    else
                                    {
                                        UiFactory.createCenteredLabel(-1, this.window, MessageTable.get(357));
                                    }

                                }

                                dirty = true;

                            }

                        }
                        else
                        {
                            super.onUpdate();
                        }
                    }
                }
            }
        }

        // The refresh after a change resets the status and log from the new focus, or from the
        // menu cursor when the frame began in the menu.
        if (dirty)
        {
            System.out.println("MiniChatUi.actionUi_ctrl()");

            // This checks the focus after handling, so it wins when a menu cancel has just
            // returned to the header.
            if (this.window.getFocused().type == 11)
            {
                statusLabel.setText(MessageTable.get(358));
                MessageLog.instance.log(0, MessageTable.get(355));
            }
            else if (activeType == 16)
            {
                int cursor = menu.getCursorIndex();
                // Cursors 0 to 2 pick messages 359 to 361; any other cursor leaves the status text
                // as it was.
                if (cursor == 0)
                {
                    statusLabel.setText(MessageTable.get(359));
                }
                if (cursor == 1)
                {
                    statusLabel.setText(MessageTable.get(360));
                }
                if (cursor == 2)
                {
                    statusLabel.setText(MessageTable.get(361));
                }
            }
            else
            {
                // In pickers and the text input, the log shows 362 when the buttons differ from
                // the saved slot and 355 when they don't.
                MessageLog.instance.log(0, ((isChanged() ? MessageTable.get(362) : MessageTable.get(355))));
            }
            MessageLog.instance.log(1, "");
        }
    }

    /**
     * Loads slot index into the widgets and makes it current. Every widget id it uses must already
     * exist, so open calls it only after building them.
     */
    void showEntry(int index)
    {
        SaveData save = (SaveData) AdManager.instance;
        EmoTable emo = EmoTable.instance;
        this.selectedIndex = index;
        UiListBox listBox = (UiListBox) UiFactory.requireComponent(this.window, 11);
        // The header text is message 363 with $Num replaced by the slot number; slot 3 puts "3" in
        // place of $Num. This also replaces the placeholder items set in open.
        listBox.setItems(new String[]
        {
            StringUtil.replace(MessageTable.get(363), "$Num", "" + index), ""
        });
        UiFactory.requireComponent(this.window, 16);
        Button3 nameButton = (Button3) UiFactory.requireComponent(this.window, 12);
        nameButton.setText(save.labels[index]);
        Button3 emoButton = (Button3) UiFactory.requireComponent(this.window, 13);
        // A saved id of 0 or less shows the 'none' label 356 instead of a name.
        emoButton.setText(save.emoIds[index] > 0 ? emo.nameOf(save.emoIds[index]) : MessageTable.get(356));
        if (!this.compactMode)
        {
            Button3 emoButton2 = (Button3) UiFactory.requireComponent(this.window, 14);
            emoButton2.setText(save.effectIds[index] > 0 ? GameConfig.getEffectName(save.effectIds[index]) : MessageTable.get(356));
        }
        TextLabel statusLabel = (TextLabel) UiFactory.requireComponent(this.window, 15);
        statusLabel.setText(MessageTable.get(358));
    }

    @Override
    public void onChildEvent(Component sender, int eventType, int value)
    {
        // Event 10 from the header with a value of 1 or more moves by the header's selected index,
        // clamped to 1..9. For example, slot 8 plus 3 gives 9.
        if (sender.type == 11)
        {
            if (eventType == 10)
            {
                if (value >= 1)
                {
                    UiListBox listBox = (UiListBox) UiFactory.requireComponent(this.window, 11);
                    showEntry(StringUtil.clamp(this.selectedIndex + listBox.getSelectedIndex(), 1, 9));
                }
            }
        }
    }

    public void open(ActionSource layer)
    {
        AdManager ad = AdManager.instance;
        // The editor is its own window, so this one component holds the widgets and is searched by
        // requireComponent.
        this.window = this;
        this.window.modal = true;
        this.window.type = 1;

        if (layer != null)
        {
            layer.addChild(this.window);
        }

        // These header items are placeholders; showEntry(1) near the end replaces them.
        UiListBox listBox = UiFactory.createListBox(11,
                this.window,
                new String[]
                {
                    "CCC", ""
                },
                CanvasUtil.scaleX(0),
                CanvasUtil.scaleX(20),
                Screen.getWidth(),
                CanvasUtil.scaleX(20));
        listBox.setFocusIndex(-1);
        listBox.setListener(this);
        listBox.insetTop = CanvasUtil.scaleX(20);

        // The menu sits 4 scaled units below the bottom of the header.
        SelectList menu = UiFactory.createWindow(16,
                this.window,
                0,
                0,
                (listBox.posY + listBox.height) + CanvasUtil.scaleX(4));

        menu.setFocusIndex(-1);
        menu.insetTop = CanvasUtil.scaleX(8);
        menu.insetLeft = CanvasUtil.scaleX(8);
        // Each value button sits 32 units right of the menu's inner left edge, one lineHeight
        // lower per row. With scaleX as identity, row 1 is at posY + 8 + 16 + 28.
        int lineHeight = CanvasUtil.scaleX(28);
        UiFactory.createLabel(-1, menu, MessageTable.get(351)).height = lineHeight;
        Button3 nameButton = UiFactory.createButton(12, menu, "", CanvasUtil.scaleX(0), CanvasUtil.scaleX(0));
        nameButton.width = CanvasUtil.scaleX(180);
        nameButton.x = menu.posX + menu.insetLeft + CanvasUtil.scaleX(32);
        nameButton.y = (menu.posY + menu.insetTop + CanvasUtil.scaleX(16)) + lineHeight * 0;
        UiFactory.createLabel(-1, menu, MessageTable.get(352)).height = lineHeight;
        Button3 emoButton = UiFactory.createButton(13, menu, "", CanvasUtil.scaleX(0), CanvasUtil.scaleX(0));
        emoButton.width = CanvasUtil.scaleX(180);
        emoButton.x = menu.posX + menu.insetLeft + CanvasUtil.scaleX(32);
        emoButton.y = (menu.posY + menu.insetTop + CanvasUtil.scaleX(16)) + lineHeight * 1;

        if (!this.compactMode)
        {
            UiFactory.createLabel(-1, menu, MessageTable.get(353)).height = lineHeight;
            Button3 effectButton = UiFactory.createButton(14, menu, "", CanvasUtil.scaleX(0), CanvasUtil.scaleX(0));
            effectButton.width = CanvasUtil.scaleX(180);
            effectButton.x = menu.posX + menu.insetLeft + CanvasUtil.scaleX(32);
            effectButton.y = (lineHeight * 2) + (menu.posY + menu.insetTop + CanvasUtil.scaleX(16));
        }

        if (Debug.debugMenu)
        {
            UiFactory.createLabel(-1, menu, MessageTable.get(354));
        }

        menu.setSelected(-1);
        menu.setColumns(4);
        menu.width = Screen.getWidth();
        menu.height = CanvasUtil.scaleX(120);
        // Status panel 15 goes below the menu's fixed 120-unit height.
        UiFactory.createTextPanel(15,
                this.window,
                CanvasUtil.scaleX(0),
                menu.posY + menu.height + CanvasUtil.scaleX(4),
                Screen.getWidth(),
                CanvasUtil.scaleX(32),
                "");

        // showEntry needs widgets 11 to 15, so it runs after they exist. restoreHold on the header
        // then gives input back to the slot header, as the menu's cancel path does.
        showEntry(1);
        listBox.restoreHold();
        this.window.show();
        MessageLog.instance.log(0, MessageTable.get(355));
        MessageLog.instance.log(1, "");
    }

    /**
     * updateフレーム更新関数
     */
    @Override
    public void onUpdate()
    {
        handleAction();
    }

    /**
     * The non-short-circuit | makes every lookup run. A button text not found in the name tables
     * counts as id 0.
     */
    boolean isChanged()
    {
        boolean modified = false;
        int index = this.selectedIndex;
        SaveData save = (SaveData) AdManager.instance;
        EmoTable emo = EmoTable.instance;
        Button3 nameButton = (Button3) UiFactory.requireComponent(this.window, 12);
        modified = modified | !save.labels[index].equals(nameButton.toString());
        Button3 emoButton = (Button3) UiFactory.requireComponent(this.window, 13);
        int emoIndex = StringUtil.indexOf(emo.names, 0, emo.count, emoButton.toString());
        // A found emo name is turned back into its id through emo.emoIds at the same index,
        // narrowed to short to match save.emoIds.
        modified = modified | save.emoIds[index] != (emoIndex >= 0 ? (short) emo.emoIds[emoIndex] : (short) 0);

        if (!this.compactMode)
        {
            Button3 effectButton = (Button3) UiFactory.requireComponent(this.window, 14);
            int effectIndex = StringUtil.indexOf(GameConfig.effectNames, 0, GameConfig.effectCount, effectButton.toString());
            modified = modified | save.effectIds[index] != (effectIndex >= 0 ? GameConfig.effectIds[effectIndex]: 0);
        }

        return modified;
    }

    /**
     * Mirrors isChanged field by field and writes the resolved ids back into slot selectedIndex;
     * in compact mode the effect is skipped.
     */
    void applyChanges()
    {
        int index = this.selectedIndex;
        SaveData save = (SaveData) AdManager.instance;
        EmoTable emo = EmoTable.instance;
        Button3 nameButton = (Button3) UiFactory.requireComponent(this.window, 12);
        save.labels[index] = nameButton.toString();
        Button3 emoButton = (Button3) UiFactory.requireComponent(this.window, 13);
        int emoIndex = StringUtil.indexOf(emo.names, 0, emo.count, emoButton.toString());
        save.emoIds[index] = emoIndex >= 0 ? (short) emo.emoIds[emoIndex] : (short) 0;

        if (!this.compactMode)
        {
            Button3 effectButton = (Button3) UiFactory.requireComponent(this.window, 14);
            int effectIndex = StringUtil.indexOf(GameConfig.effectNames, 0, GameConfig.effectCount, effectButton.toString());
            save.effectIds[index] = effectIndex >= 0 ? GameConfig.effectIds[effectIndex] : 0;
        }

        save.yieldFrame();
    }
}
