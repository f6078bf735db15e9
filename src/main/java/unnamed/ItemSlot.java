package unnamed;

/** A stock item that adds slots: count is how many it adds. */
public class ItemSlot extends Item {
    public int count;
}
