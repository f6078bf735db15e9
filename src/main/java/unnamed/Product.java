package unnamed;

/** An article a shop sells: its level, stock and whether it is used up. */
public class Product extends EquipData {
    public int stock;
    public boolean consumable;
}
