package unnamed;

/**
 * A shop's stock: the items it sells, picked from the item table by id, with their prices
 * (seeds: row 0 the ids, row 1 the prices; without it each item's own price). It is locked
 * while a purchase is handled; page and selection are where the screens stand in it.
 */
public class Context3 {
    public int count;
    public Item[] items;
    public int[] prices;
    public byte[][][] image;
    public boolean locked;
    public int selection;
    public int page;
    public int selectedId;

    public Context3(ItemList table, int[][] seeds) {
        int[] ids = seeds[0];
        this.count = ids.length;
        this.items = new Item[this.count];
        this.prices = new int[this.count];
        for (int i = 0; i < this.count; i++) {
            this.items[i] = table.getById(ids[i]);
            this.prices[i] = seeds.length > 1 ? seeds[1][i]
                    : this.items[i] instanceof Currency ? ((Currency) this.items[i]).price : 0;
        }
    }

    /** The stock of the ids written "id,id,...". */
    public Context3(ItemList table, String ids) {
        this(table, new int[][] { parseIds(ids) });
    }

    private static int[] parseIds(String text) {
        String[] parts = StringUtil.split(text, ',');
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return ids;
    }

    public Item getItem(int index) {
        return this.items[index];
    }

    public int getPrice(int index) {
        return this.prices[index];
    }

    public boolean isReady() {
        return !this.locked;
    }

    public void selectItem(int id) {
        this.selectedId = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** Back to the page with nothing pending. */
    public void reset(int page) {
        this.page = page;
        this.locked = false;
    }
}
