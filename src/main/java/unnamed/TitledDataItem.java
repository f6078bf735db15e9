/*
 * Adds a subtitle and a highlight flag to DataItem. The display versions return null and false
 * while the item is empty, and otherwise delegate.
 */
package unnamed;

public abstract class TitledDataItem extends DataItem {

    public abstract String getSubtitle();

    public abstract boolean isHighlighted();

    public final String getDisplaySubtitle() {
        return this.isEmpty()
            ? null
            : this.getSubtitle();
    }

    public final boolean isDisplayHighlighted() {
        return this.isEmpty()
            ? false
            : this.isHighlighted();
    }

}
