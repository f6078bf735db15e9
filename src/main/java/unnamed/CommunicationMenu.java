/*
 * Runs a dialog sequence for acting on another player, identified by targetId and targetName.
 * openTopMenu shows a three-entry list that leads to GameUtil.sendMessage, to the blacklist flow
 * in startAddBlack, or to the block and message flow in startBlockConfirm. Each flow replaces
 * confirmDialog and tags it with a state number, and onChildEvent branches on that number when the
 * dialog reports back. paint also acts as a poll: it watches StageData.instance.pending, detects a
 * later change of partnerId, and turns submitted ChatInput text into a state-5 confirmation.
 * finished and closePending carry the close decision from one event to the next.
 */
package unnamed;

public class CommunicationMenu extends AnimatedWidget implements ActionListener {
    /** Dialog confirming the operation with the player. */
    private Button2 confirmDialog;
    /** Notice shown while the request is pending. */
    private Button2 noticeDialog;
    /** Dialog that shows the result of the requested operation. */
    private Button2 resultDialog;
    /** Top-level action-choice menu. */
    private SelectList topMenu;
    /**
     * Static, yet assigned from texts[0] in every constructor, so all instances share the table of
     * whichever instance was built last.
     */
    private static String[] topMenuItems;
    /**
     * Rows of ui/txt/cm_menu.txt: row 0 feeds the top menu, row 1 the state-2 prompt, rows 2 to 4
     * the block dialog and its choices, and rows 5 to 7 the message prompts and captions.
     */
    private String[][] texts;
    /** True when the dialog sequence is complete and the widget can close. */
    public boolean finished;
    /**
     * Set when the next event 5 from the top menu, or from a state-3 or state-5 dialog, should
     * close this widget; openTopMenu sets it, and top-menu choices 1 and 2 clear it so the
     * follow-up dialog keeps the widget open.
     */
    private boolean closePending;
    /** Input window used when composing a message payload. */
    private ChatInput inputRequest = null;
    /**
     * Snapshot of StageData.instance.partnerId, taken when the pending result is 0 and pollPartner
     * returns true; paint compares later values against it.
     */
    public int userCount;
    /**
     * While true, paint waits for partnerId to move away from userCount, then closes with the
     * MessageTable 400 notice and clears this flag so that notice appears once.
     */
    public boolean partnerReady;
    private int targetId;
    private String targetName;
    private String message;

    /**
     * Set at construction; mode 1 makes the block flow ask for typed text through ChatInput, other
     * modes reuse the message given to openTopMenu, and the value is also passed on to
     * EventLog.logMessage.
     */
    private int mode;
    /**
     * Text typed into ChatInput, truncated to 100 and replaced by "" when null, so state 5 can
     * always normalize it.
     */
    private String sentText;

    public CommunicationMenu(int mode) {
        this.mode = mode;
        partnerReady = false;
        texts = CanvasUtil.loadTextTable("ui/txt/cm_menu.txt", Archive.getDefault());
        topMenuItems = texts[0];
        // hidden until an open shows it (getValue shows only a menu that is not open)
        visible = false;
    }

    /**
     * Clears both flags for a new flow and calls super.onShow only when the widget is not already
     * open, so a flow started from the top menu does not reopen it.
     */
    private void getValue() {
        finished = false;
        closePending = false;

        if (!isOpen()) {
            super.onShow();
        }
    }

    public void startAddBlack(int targetId, String targetName) {
        System.out.println("CommuCtrlMenu:startAddBlack");
        getValue();
        this.targetId = targetId;
        this.targetName = targetName;

        // State 2 selects the blacklist branch in onChildEvent, so it must be set right after the
        // dialog is created.
        confirmDialog = DialogFactory.create(2, 0, texts[1], this, this);
        confirmDialog.setAlpha(224);
        confirmDialog.state = 2;
    }

    public void openTopMenu(int targetId, String targetName, String message) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.message = message;
        getValue();
        // A new list is built on every call, with this as its listener, so its selections arrive
        // in onChildEvent under widget == topMenu.
        topMenu = new SelectList(topMenuItems, new ScrollBarRenderer());
        topMenu.animated = false;
        topMenu.setListener(this);
        // Centers the list vertically: a 480 screen and a 120 list give y = (480 - 120) / 2 = 180.
        topMenu.setPosition(CanvasUtil.scaleX(2), (Screen.getHeight() - topMenu.getHeight()) / 2);
        addChild(topMenu);
        // Set after getValue, which clears it, so dismissing the top menu without a follow-up
        // dialog closes the whole widget on its event 5.
        closePending = true;
        topMenu.onShow();
    }

    @Override
    public void onChildEvent(Component widget, int event, int index) {
        if (widget == confirmDialog) {
            // state 2: add to blacklist, 3: block confirmation, 4: ask for a message, 5: confirm the message
            if (confirmDialog.state == 2) {
                if (event == 1) {
                    if (confirmDialog.getIndex() == 0) {
                        // A target StageData already contains gets the 401 notice and the flow
                        // ends at once; otherwise a notice label stays up during
                        // GameUtil.updateWindow while paint waits on the outcome.
                        if (StageData.instance.contains(targetId)) {
                            DialogFactory.create(0, 0, MessageTable.get(401), WorldScene.instance.rootPanel, null);
                            confirmDialog.close();
                            close();
                        } else {
                            noticeDialog = UiFactory.createLabel(60, this, MessageTable.get(367));
                            GameUtil.updateWindow(targetId);
                        }
                    } else {
                        confirmDialog.close();
                        close();
                    }
                }
            } else if (confirmDialog.state == 3) {
                if (event == 1) {
                    if (confirmDialog.getIndex() == 0) {
                        // Mode 1 first asks whether to write a message (state 4); other modes go
                        // straight to confirming the stored message (state 5).
                        if (mode == 1) {
                            confirmDialog = DialogFactory.create(2, 0, texts[6], this, this);
                            confirmDialog.setAlpha(224);
                            confirmDialog.state = 4;
                        } else {
                            Button3 messageLabel = new Button3(CanvasUtil.wrapText(message, CanvasUtil.scaleX(168)));
                            confirmDialog = DialogFactory.create(2, 0,
                                    new LayoutPanel(new Object[] {texts[7][0], messageLabel}, new int[] {CanvasUtil.scaleX(8), CanvasUtil.scaleX(8)}, 1, 1), this, this);
                            confirmDialog.setAlpha(224);
                            confirmDialog.state = 5;
                        }

                    } else {
                        // Other entries only mark the close; the widget closes when this same
                        // dialog later reports event 5.
                        closePending = true;
                    }
                }
                if (event == 5 && closePending) {
                    close();
                }
            } else if (confirmDialog.state == 4) {
                if (event == 1) {
                    if (confirmDialog.getIndex() == 0) {
                        // paint picks up the submitted text and builds the state-5 confirmation
                        // from it.
                        inputRequest = new ChatInput();
                        inputRequest.open(2, 100);
                    } else {
                        // Declining to write still logs the entry, with empty text.
                        EventLog.instance.logMessage(targetId, mode, "");
                        resultDialog.setOwner(this);
                    }
                }
            } else if (confirmDialog.state == 5) {
                if (event == 1) {
                    if (confirmDialog.getIndex() == 0) {
                        // Mode 1 logs the typed text after TextFilter normalization; other modes
                        // log the openTopMenu message unchanged.
                        String text = mode == 1 ? TextFilter.instance.normalize(sentText) : message;
                        EventLog.instance.logMessage(targetId, mode, text);
                        resultDialog.setOwner(this);
                    } else {
                        closePending = true;
                    }
                }

                if (event == 5 && closePending) {
                    close();
                }
            }
        }
        // The result dialog is the final step: its event 5 marks the sequence finished and closes.
        if (widget == resultDialog) {
            if (event == 5) {
                finished = true;
                close();
            }
        }
        if (widget == topMenu) {
            System.out.println("CommuCtrlMenu:TopMenu");
            if (event == 1) {
                // Index 0 hands off to GameUtil.sendMessage and keeps closePending, so the list's
                // closing event ends everything; 1 and 2 start a follow-up dialog and clear the
                // flag so the widget stays open.
                switch (topMenu.getIndex()) {
                    case 0:
                        GameUtil.sendMessage(targetId, targetName);
                        closePending = true;
                        break;
                    case 1:
                        startAddBlack(targetId, targetName);
                        closePending = false;
                        break;
                    case 2:
                        startBlockConfirm(targetId, targetName);
                        closePending = false;
                        break;
                }
                // The list closes after any selection; its event 5 then closes this widget only
                // when closePending is still set.
                topMenu.close();
            }
            if (event == 5 && closePending) {
                close();
            }
        }
    }

    @Override
    protected void paint(Graphics g) {
        // Checked on each paint: once the pending operation is done, result 0 with a true
        // pollPartner records partnerId; any nonzero result tears down the dialogs and shows 402
        // for result 40, 401 for any other.
        if (StageData.instance.pending != null) {
            if (StageData.instance.pending.isDone()) {
                int res = StageData.instance.pending.getResult();
                if (res == 0) {
                    if (StageData.instance.pollPartner()) {
                        StageData.instance.acceptPartner();
                        userCount = StageData.instance.partnerId;
                        System.out.println("CommuCtrlMenu:" + userCount + "\u4eba");
                        partnerReady = true;
                    }
                } else {
                    noticeDialog.close();
                    StageData.instance.pollPartner();
                    finished = true;
                    close();
                    confirmDialog.close();
                    close();
                    if (res == 40) {
                        DialogFactory.create(0, 0, MessageTable.get(402), WorldScene.instance.rootPanel, null);
                    } else {
                        DialogFactory.create(0, 0, MessageTable.get(401), WorldScene.instance.rootPanel, null);
                    }
                }
            }
        }
        // Completion is detected only when partnerId differs from the snapshot taken in the
        // result-0 branch.
        if (partnerReady) {
            if (userCount != StageData.instance.partnerId) {
                System.out.println("CommuCtrlMenu:BlackList Add And Update Finished");
                noticeDialog.close();
                finished = true;
                close();
                partnerReady = false;
                DialogFactory.create(0, 0, MessageTable.get(400), WorldScene.instance.rootPanel, null);
            }
        }

        // Needs both ready and submitted; inputRequest is cleared at the end, so each input yields
        // a single confirmation.
        if (inputRequest != null && inputRequest.ready && inputRequest.submitted) {
            sentText = inputRequest.getText();
            sentText = CanvasUtil.truncateText(sentText, 100);
            if (sentText == null) {
                sentText = "";
            }
            // Shows the typed text as wrapped white lines under the texts[5] caption, inside the
            // new state-5 dialog.
            OptionList list = new OptionList(26, 4, UiTheme.panelFrame);
            list.wrapText = true;
            list.autoScroll = false;
            list.setSelectedIndex(-1);
            list.addText(sentText, UiTheme.COLOR_WHITE);
            list.onShow();

            LayoutPanel panel = new LayoutPanel(new Object[] {texts[5][0], list}, new int[] {CanvasUtil.scaleX(8), CanvasUtil.scaleX(8)}, 1, 1);
            panel.clickable = true;

            confirmDialog = DialogFactory.create(2, 0, panel, this, this);

            confirmDialog.setAlpha(224);
            confirmDialog.state = 5;
            inputRequest = null;
        }
    }

    public void startBlockConfirm(int targetId, String targetName) {
        getValue();
        this.targetId = targetId;
        this.targetName = targetName;

        String[] lines;

        Button3 body;
        if (LocaleSettings.getLanguageCode().equals("jp")) {
            lines = new String[] {targetName + texts[2][0]};
            body = new Button3(new String[] {lines[0], texts[2][1]});
        } else {
            String[] fileLines = CanvasUtil.loadText("ui/txt/cm_menu.txt", Archive.getDefault());
            lines = new String[2];
            String[] parts = CanvasUtil.splitString(StringUtil.replace(fileLines[2], "XX", targetName), "<br>");
            body = new Button3(new String[] {parts[0], parts[1]});
            lines[0] = parts[0];
            lines[1] = parts[1];
        }
        body.minWidth = 96;

        Button3 body2 = new Button3(texts[3]);
        body2.minWidth = 96;
        body2.setColor(-3205597);

        confirmDialog = DialogFactory.create(2, 0,
                new LayoutPanel(new Object[] {body, body2}, new int[] {CanvasUtil.scaleX(8), CanvasUtil.scaleX(8)}, 1, 1), this, this);
        confirmDialog.setAlpha(224);
        confirmDialog.state = 3;

        // The choices are the body lines plus texts[4][0]: one line in Japanese gives two entries,
        // two lines give three.
        String[] choices = new String[lines.length + 1];
        int index;
        for (index = 0; index < lines.length; index++) {
            choices[index] = lines[index];
        }
        choices[index] = texts[4][0];

        // Prepared here; states 4 and 5 attach it with setOwner after logging, and its event 5
        // finishes the sequence.
        resultDialog = DialogFactory.create(0, 0, choices, this);
        resultDialog.setAlpha(224);

    }
}
