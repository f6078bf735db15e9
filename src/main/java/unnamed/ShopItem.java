package unnamed;

/** A shop slot: the entry on sale there, null when the slot is empty. */
public class ShopItem {
    public final int index;
    public Entry entry;

    public ShopItem(int index) {
        this.index = index;
    }
}
