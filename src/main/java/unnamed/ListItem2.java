package unnamed;

/**
 * A row of the shop and workshop lists: CardCell's row of an owned entry, or of an item wanted in
 * an amount; its item is a Requirement.
 */
public class ListItem2 extends CardCell {
    public ListItem2(Entry card, int width, int height) {
        super(card, width, height);
    }

    public ListItem2(Entry card, int width, int height, boolean drawIcon) {
        super(card, width, height, drawIcon);
    }

    public ListItem2(Requirement unit, int width, int height, int amount) {
        super(unit, width, height, amount);
    }

    public Requirement getUnit() {
        return (Requirement) super.getUnit();
    }
}
