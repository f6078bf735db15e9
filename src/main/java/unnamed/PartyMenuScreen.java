/*
 * Runs the top party menu, whose three entries open a party setup screen, open a party options
 * window, or ask for confirmation before saving settings and starting a wait event. onChildEvent
 * handles selections on the list itself, the confirm dialog's answer, and close events (5) from
 * each child window. Each close clears the matching field, so a new window can be made later.
 * paintFrame re-enables the entries every frame from PartyManager.instance.memberCount, using the
 * same limits the handlers check.
 */
package unnamed;

public class PartyMenuScreen extends SelectList implements ActionListener {
    private PartySetupScreen partyWindow;
    private PartyMenu optionsWindow;
    private Button2 confirmDialog;
    /**
     * Set from GameUtil.createWaitEvent when the confirm dialog's first choice is picked while
     * members are present; it is not cleared here.
     */
    BattleState result;
    private String[][] texts;

    public PartyMenuScreen() {
        // texts[0] feeds the list entries and texts[1] the last setup argument; texts[2][0] is the
        // confirm dialog's text.
        this.texts = UiStringTable.getTable(18);
        this.setup(this.texts[0], UiTheme.panelFrame, null, this.texts[1]);
        this.addListener((ActionListener) this);
    }

    @Override
    public void onChildEvent(final Component component, final int event, final int index) {
        if (component == this) {
            if (event == 1) {
                if (index == 0) {
                    // Opens only with fewer than four members, matching the limit applied to entry
                    // 0 in paintFrame.
                    if (PartyManager.instance.memberCount < 4) {
                        (this.partyWindow = new PartySetupScreen()).addListener((ActionListener) this);
                        this.addChild(this.partyWindow);
                        this.partyWindow.onDismiss();
                    }
                }
                else if (index == 1) {
                    if (PartyManager.instance.memberCount > 0) {
                        (this.optionsWindow = new PartyMenu()).addListener((ActionListener) this);
                        this.addChild(this.optionsWindow);
                        // Turned back on when this window sends its close event.
                        ScreenCapture.instance.enabledB = false;
                        this.optionsWindow.onDismiss();
                    }
                }
                else if (index == 2 && PartyManager.instance.memberCount > 0) {
                    this.confirmDialog = new Button2(2);
                    final BorderFrame frame = new BorderFrame();
                    frame.setInsets(CanvasUtil.scaleX(8), CanvasUtil.scaleX(8), CanvasUtil.scaleX(28), CanvasUtil.scaleX(28));
                    this.confirmDialog.setBackground(frame);
                    this.confirmDialog.setText(this.texts[2][0]);
                    this.confirmDialog.setWidth(UiTheme.font.getHeight() * 4);
                    this.confirmDialog.addListener((ActionListener) this);
                    // No other field holds this dialog. Its own close event disposes it and clears
                    // the field.
                    this.confirmDialog.setOwner(this);
                }
            }
        }
        else if (component == this.confirmDialog && event == 1 && this.confirmDialog.getIndex() == 0 && PartyManager.instance.memberCount > 0) {
            Settings.instance.save();
            this.result = GameUtil.createWaitEvent();
        }
        // Close events are checked for every component, after the selection handling above.
        if (event == 5) {
            if (component == this.optionsWindow) {
                this.removeChild(this.optionsWindow);
                ScreenCapture.instance.enabledB = true;
                this.optionsWindow = null;
            }
            else if (component == this.confirmDialog) {
                this.confirmDialog.dispose();
                this.confirmDialog = null;
            }
            else if (component == this.partyWindow && this.partyWindow.started == 1) {
                this.setState(7, 0);
                this.onClose();
                this.removeChild(this.partyWindow);
                this.partyWindow = null;
            }
        }
        else if (component == this.partyWindow) {
        }
    }

    @Override
    protected void paintFrame(final Graphics graphics) {
        boolean canCreate = true;
        boolean hasMembers;
        if (PartyManager.instance.memberCount > 0) {
            hasMembers = true;
        }
        else {
            hasMembers = false;
        }
        // Entries 1 and 2 need at least one member, and entry 0 needs fewer than four. For
        // example, with 4 members only entries 1 and 2 stay enabled.
        this.setEnabledAt(2, hasMembers);
        this.setEnabledAt(1, hasMembers);
        this.setEnabledAt(0, PartyManager.instance.memberCount >= 4 ? false : canCreate);
        super.paintFrame(graphics);
    }
}
