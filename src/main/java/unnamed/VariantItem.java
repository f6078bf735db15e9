package unnamed;

/** An item that comes in a normal form and two variants; flags tell which are allowed. */
public class VariantItem extends Requirement {
    public static final int NORMAL = 1, FIRST = 2, SECOND = 4, DECK = 8;
    public int allowed = NORMAL;

    public boolean allowsNormal() { return (allowed & NORMAL) != 0; }
    public boolean allowsFirstVariant() { return (allowed & FIRST) != 0; }
    public boolean allowsSecondVariant() { return (allowed & SECOND) != 0; }
    public boolean allowsDeck() { return (allowed & DECK) != 0; }
}
