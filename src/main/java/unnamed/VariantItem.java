package unnamed;

public class VariantItem {
    public boolean allowsDeck() { return false; }
    public boolean allowsFirstVariant() { return false; }
    public boolean allowsNormal() { return false; }
    public boolean allowsSecondVariant() { return false; }
}
