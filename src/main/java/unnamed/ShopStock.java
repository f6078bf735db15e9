package unnamed;

/**
 * The items a part's shop slot holds, at most as many as its capacity; count of them are in use.
 */
public class ShopStock {
    public Item[] items;
    public int count;

    public ShopStock(int capacity) {
        this.items = new Item[capacity];
    }

    /** Adds the item after the others; a full stock takes no more. */
    public void addSlot(Item item) {
        if (this.count < this.items.length) {
            this.items[this.count++] = item;
        }
    }

    /** Removes the item, keeping the order of the rest. */
    public void takeSlot(Item item) {
        for (int i = 0; i < this.count; i++) {
            if (this.items[i] == item) {
                System.arraycopy(this.items, i + 1, this.items, i, this.count - i - 1);
                this.items[--this.count] = null;
                return;
            }
        }
    }
}
