package unnamed;

public class Requirement {
    public String description;
    public int id;
    public String name;
    public int stackSize;
    public boolean isVariantItem() { return false; }
}
