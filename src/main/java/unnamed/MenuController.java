/*
 * Reacts to events from a selection list and drives a ScrollTextBox with them. onChildEvent
 * records the event type as state when the event comes from container. In mode 0 with a listener
 * set, it maps event types to scroll box actions: dismiss the box, show the lines in labels for
 * the selected row, or scroll back. container must be a SelectList on the paths that read the
 * selection.
 */
package unnamed;

public class MenuController implements ActionListener {
    public ActionSource container;
    /**
     * One row of lines per list item, indexed by the selected index.
     */
    public String[][] labels;
    public ScrollTextBox listener;
    boolean dirty;
    private int mode;
    private int state;

    private void logDebug(String str) {
        System.out.println("ConstMenu:" + str);
    }

    public ActionSource getContainer() {
        return container;
    }

    @Override
    public void onChildEvent(Component c, int state, int eventType) {
        // The state parameter shadows the field, and the field changes only for events whose
        // source is container. Type 1 dismisses the box only while the last list item is selected.
        this.dirty = true;
        if (c == this.container) {
            logDebug(new StringBuffer("componentAction container type:").append(state).toString());
            if (this.state != state) {
                this.state = state;
            }
        }
        switch (this.mode) {
            case 0:
                if (this.listener != null) {
                    if (state == 4) {
                        this.listener.dismiss();
                        return;
                    }
                    if (state == 1) {
                        if (((SelectList) this.container).getSelectedIndex() == ((SelectList) this.container).getItemCount() - 1) {
                            this.listener.dismiss();
                            return;
                        }
                        return;
                    }
                    if (state == 2 || state == 6) {
                        if (this.listener.isScrolling()) {
                            this.listener.stopScrolling();
                        }
                        this.listener.settle();
                        // Any scroll in progress is stopped before the selected row's lines are
                        // added in white, and soft key label 1 is then blanked.
                        this.listener.addLines(this.labels[((SelectList) this.container).getSelectedIndex()], UiTheme.COLOR_WHITE);
                        Screen.current().setSoftLabel(1, "");
                        return;
                    } else if (state == 5 && this.listener != null) {
                        this.listener.scrollBack();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }

    public int getState() {
        return this.state;
    }
}
