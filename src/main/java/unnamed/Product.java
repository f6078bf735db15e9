package unnamed;

public class Product {
    public boolean consumable;
    public String description;
    public int level;
    public String name;
    public int slot;
    public int stock;
}
