package unnamed;

/**
 * A row of the shop and workshop lists: an owned entry (or an item wanted in an amount) with
 * what the row shows beside its name.
 */
public class ListItem2 {
    public final Entry card;
    public final Requirement unit;
    public final int amount;
    public final int width;
    public final Object style;
    public boolean showThumbnail = true;
    public boolean showCounter = true;
    public boolean showStatus = true;
    public boolean visible = true;

    public ListItem2(Entry card, int width, Object style) {
        this(card, width, style, true);
    }

    public ListItem2(Entry card, int width, Object style, boolean visible) {
        this.card = card;
        this.unit = card == null ? null : card.item;
        this.width = width;
        this.style = style;
        this.amount = card == null ? 0 : card.quantity;
        this.visible = visible;
    }

    public ListItem2(Requirement unit, int width, int charWidth, int amount) {
        this.card = null;
        this.unit = unit;
        this.width = width;
        this.style = null;
        this.amount = amount;
    }

    public Entry getCard() { return card; }
    public Requirement getUnit() { return unit; }
}
