package unnamed;

/** A source of extra rows for the item lists (rows with no inventory entry), each giving its items. */
public abstract class ItemProvider {
    public static ItemProvider[] providers;

    public abstract Item[] getItems(boolean all);
}
