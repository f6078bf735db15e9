package unnamed;

/** A stock item that adds slots: count is how many it adds. */
public class ItemSlot extends Requirement {
    public int count;
}
