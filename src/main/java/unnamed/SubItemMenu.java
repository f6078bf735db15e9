/*
 * Extends the id menu with up to two sprite widgets that are shown and hidden along with the menu.
 * When one of them settles, it fires event 1 with id 10 or 11 in place of the normal list input
 * handling.
 */
package unnamed;

public class SubItemMenu extends IndexedMenu {

    /**
     * There are exactly two slots and every loop runs i over 0 and 1, so setSubItem takes only
     * index 0 or 1.
     */
    private SizedSpriteWidget[] subItems = new SizedSpriteWidget[2];

    public SubItemMenu(int x, int y, Context2 context, int style) {
        super(x, y, context, style);
    }

    private boolean hasSubItem(int key) {
        return this.subItems != null && this.subItems[key] != null;
    }

    public void setSubItem(int i, SizedSpriteWidget sized) {
        this.subItems[i] = sized;
    }

    @Override
    public void show() {
        super.show();
        for (int i = 0; i < 2; i++) {
            if (hasSubItem(i)) {
                this.subItems[i].visible = true;
            }
        }
    }

    @Override
    public void handleInput() {
        for (int i = 0; i < 2; i++) {
            if (hasSubItem(i)) {
                // Re-shows a sub item that snapToAnchor hid, once the menu itself is visible
                // again.
                if (this.visible && !this.subItems[i].visible) {
                    this.subItems[i].visible = true;
                }
                this.subItems[i].getValue();
                // A settled sub item consumes the frame: holdCount becomes 3 and super.handleInput
                // is skipped, so the list does not also react to the same input. Sub item 0
                // reports 10 and sub item 1 reports 11.
                if (this.subItems[i].settle()) {
                    this.subItems[i].getIndex();
                    // Sub items report ids 10 and 11.
                    int key = i + 10;
                    fireEvent(1, key);
                    this.holdCount = 3;
                    return;
                }
            }
        }
        super.handleInput();
    }

    @Override
    public void snapToAnchor() {
        super.snapToAnchor();
        for (int i = 0; i < 2; i++) {
            // Sub items stay hidden while the menu is in any phase other than 1.
            if (hasSubItem(i) && getPhase() != 1) {
                this.subItems[i].visible = false;
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        for (int i = 0; i < 2; i++) {
            if (hasSubItem(i)) {
                this.subItems[i].visible = false;
            }
        }
    }
}
