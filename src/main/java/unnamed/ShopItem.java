package unnamed;

public class ShopItem {
    public Object entry;
}
