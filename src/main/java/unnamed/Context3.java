package unnamed;

/**
 * A shop's stock: the items it sells, picked from the item table by id, with their prices and
 * the count in stock of each (seeds: row 0 the ids, row 1 the prices, row 2 the counts; a
 * missing row gives the item's own price and no limit). It is locked while a purchase is
 * handled; page and selection are where the screens stand in it.
 */
public class Context3 {
    public int count;
    public Item[] items;
    public int[] prices;
    public int[] counts;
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
        this.counts = new int[this.count];
        for (int i = 0; i < this.count; i++) {
            this.items[i] = table.getById(ids[i]);
            this.prices[i] = seeds.length > 1 ? seeds[1][i]
                    : this.items[i] instanceof Currency ? ((Currency) this.items[i]).price : 0;
            this.counts[i] = seeds.length > 2 ? seeds[2][i] : Integer.MAX_VALUE;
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

    /** How many of the item are in stock. */
    public int getCount(int index) {
        return this.counts[index];
    }

    /** How many of the item the player holds. */
    public int getItemCount(int index) {
        return Game2.instance.inventory.countOf(this.items[index]);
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
