package unnamed;

public class ItemBag {
    public ItemBag(int a0) { }
    public ItemBag() { }
    public void addItem(Object a0) { }
    public int getCapacity() { return 0; }
    public int getCountOf(Requirement a0) { return 0; }
    public int getCount() { return 0; }
    public EquipEntry get(int a0) { return null; }
}
