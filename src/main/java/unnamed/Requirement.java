package unnamed;

/** An item definition: what a recipe asks for and what the bag counts (id, name, stack size). */
public class Requirement {
    public int id;
    public String name = "";
    public String description = "";
    public int stackSize = 1;

    /** True for items that come in variants (see VariantItem). */
    public boolean isVariantItem() {
        return this instanceof VariantItem;
    }
}
