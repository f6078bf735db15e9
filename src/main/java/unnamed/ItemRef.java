package unnamed;

/** A pending reference to an item; item is set once it is known. */
public class ItemRef {
    public Requirement item;
}
