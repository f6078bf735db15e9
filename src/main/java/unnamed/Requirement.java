package unnamed;

/**
 * An item definition as the crafting rules see it: what a recipe asks for and what the bag counts.
 * It is the menus' Item (id, name, description) and Currency (kind, slot, level, price).
 */
public class Requirement extends Currency {
    public int stackSize = 1;

    /** True for items that come in variants (see VariantItem). */
    public boolean isVariantItem() {
        return this instanceof VariantItem;
    }
}
