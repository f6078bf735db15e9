/*
 * Keeps a parallel array of caller-supplied ids beside the list entries, so a submit reports the
 * id of the chosen row rather than its position. The inherited plain addItem and the bulk setters
 * throw, so entries are added through addItem(String, int) together with their id.
 */
package unnamed;

/** A menu whose entries report a caller-chosen id instead of their position. */
public class IndexedMenu extends SelectList {

    private int[] itemIndexes = null;

    public IndexedMenu(int x, int y, Context2 context, int style) {
        super(x, y, context, style);
    }

    @Override
    public void submit() {
        this.pendingIndex = this.selected;
        // The sound is skipped when the menu is sticky, when the row is flagged in itemLocked, or
        // when the row is disabled; the event fires in every case.
        if (!this.sticky2 && (this.itemLocked == null || !this.itemLocked[this.pendingIndex]) && !this.disabled[this.pendingIndex]) {
            Sound.instance.play("se_submit2");
        }
        // Reports the stored id, not the row: with ids added in the order 0, 4, 3, choosing row 1
        // fires event 1 with value 4.
        fireEvent(1, this.itemIndexes[this.pendingIndex]);
        if (this.closeOnSelect) {
            hide();
        }
    }

    @Override
    public void addItem(Object item) {
        throw new UnsupportedCallException();
    }

    @Override
    public void insertItem(Object item, int pos) {
        if (!(item instanceof String)) {
            throw new IllegalArgumentException();
        }
        super.insertItem(item, pos);
    }

    public void addItem(String item, int id) {
        super.addItem((Object) item);
        if (this.itemIndexes == null) {
            this.itemIndexes = new int[]{id};
            return;
        }
        // Grows the id array by exactly one slot per call and appends the new id at the end, the
        // same position super.addItem gave the text.
        int[] newArray = new int[this.itemIndexes.length + 1];
        System.arraycopy(this.itemIndexes, 0, newArray, 0, this.itemIndexes.length);
        newArray[this.itemIndexes.length] = id;
        this.itemIndexes = newArray;
    }

    @Override
    public void setItems(Object[] items) {
        throw new UnsupportedCallException();
    }

    @Override
    public void replaceItems(Object[] items) {
        throw new UnsupportedCallException();
    }
}
