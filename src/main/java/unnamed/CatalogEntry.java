package unnamed;

/**
 * One page of the collection book, fetched from the game server ("catalog/list", the character's
 * pages: one it has taken on is no longer of type 0), one line a page:
 * "id|type|title|notes|items|slots" with notes joined by "/", items (the page's item ids) joined
 * by " ", and slots (what the page asks for) as "itemId:required:label" joined by ";" (label
 * empty to show the item's name). all holds the pages; clearCache fetches them again.
 */
public class CatalogEntry {
    public static CatalogEntry[] all = new CatalogEntry[1];
    private static volatile boolean loaded;

    public int id;
    public int type;
    public String title;
    public int[] required = new int[5];
    private String[] notes;
    private int[] itemIds = new int[0];
    private int[] slotItemIds = new int[0];
    private String[] slotLabels = new String[0];

    static {
        fetch();
    }

    /** Fetches the pages before all is read (DetailListScreen builds its rows right after). */
    private static void fetch() {
        try {
            all = parse(new String(ServerApi.fetch("catalog/list?id=" + Config.instance.userId), "UTF-8"));
            loaded = true;
        } catch (Exception e) {
            ErrorLog.logError("catalog_err", e);
        }
    }

    static CatalogEntry[] parse(String text) {
        String[] lines = text.split("\r?\n");
        CatalogEntry[] pages = new CatalogEntry[Math.max(1, lines.length)];
        for (int i = 0; i < lines.length; i++) {
            String[] f = lines[i].split("\\|", -1);
            if (f.length < 6) {
                continue;
            }
            CatalogEntry e = new CatalogEntry();
            e.id = Integer.parseInt(f[0].trim());
            e.type = Integer.parseInt(f[1].trim());
            e.title = f[2];
            e.notes = f[3].length() > 0 ? f[3].split("/") : null;
            String[] ids = f[4].trim().length() > 0 ? f[4].trim().split(" ") : new String[0];
            e.itemIds = new int[ids.length];
            for (int k = 0; k < ids.length; k++) {
                e.itemIds[k] = Integer.parseInt(ids[k]);
            }
            String[] slots = f[5].trim().length() > 0 ? f[5].split(";") : new String[0];
            e.slotItemIds = new int[slots.length];
            e.slotLabels = new String[slots.length];
            e.required = new int[Math.max(5, slots.length)];
            for (int k = 0; k < slots.length; k++) {
                String[] s = slots[k].split(":", -1);
                e.slotItemIds[k] = Integer.parseInt(s[0].trim());
                e.required[k] = Integer.parseInt(s[1].trim());
                e.slotLabels[k] = s.length > 2 && s[2].length() > 0 ? s[2] : null;
            }
            pages[i] = e;
        }
        return pages;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** Drops the pages and fetches them again. */
    public static void clearCache() {
        loaded = false;
        fetch();
    }

    public static Item findItem(int id) {
        return ItemCalc.instance.list.getById(id);
    }

    /** The page's items (unknown ids give null rows unless all is false, where they are left out). */
    public Item[] getItems(boolean all) {
        Item[] items = new Item[this.itemIds.length];
        int n = 0;
        for (int i = 0; i < this.itemIds.length; i++) {
            Item item = findItem(this.itemIds[i]);
            if (item != null || all) {
                items[n++] = item;
            }
        }
        Item[] result = new Item[n];
        System.arraycopy(items, 0, result, 0, n);
        return result;
    }

    public String[] getNotes() {
        return this.notes;
    }

    public boolean hasSlot(int i) {
        return i < this.slotItemIds.length;
    }

    public String getSlotLabel(int i) {
        return this.slotLabels[i];
    }

    public int getSlotItemId(int i) {
        return this.slotItemIds[i];
    }

    /** How many of the slot's item the player holds. */
    public int getSlotCount(int i) {
        return Game2.instance.inventory.countOf(this.slotItemIds[i]);
    }
}
