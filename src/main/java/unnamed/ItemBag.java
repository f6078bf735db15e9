package unnamed;

import java.util.Vector;

/** A bag of entries with a fixed number of cells. */
public class ItemBag {
    private final int capacity;
    private final Vector entries = new Vector();

    public ItemBag(int capacity) {
        this.capacity = capacity;
    }

    public ItemBag() {
        this(8);
    }

    /** Puts the entry in the next cell; false when the bag is full. */
    public boolean addItem(Entry entry) {
        if (entries.size() >= capacity) return false;
        entries.addElement(entry);
        return true;
    }

    public int getCapacity() { return capacity; }
    public int getCount() { return entries.size(); }
    /** The entry of the item with this id (ShopScreen keeps its slot products by id), or null. */
    public Entry get(int id) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.elementAt(i);
            if (e.item != null && e.item.id == id) return e;
        }
        return null;
    }

    public int getCountOf(Requirement item) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.elementAt(i);
            if (e.item != null && e.item.id == item.id) n += e.quantity;
        }
        return n;
    }
}
