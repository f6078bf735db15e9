package unnamed;

/**
 * The records an entry's slots may hold, by id: each record's icon, its name, and how many slot
 * cells it covers. They are the materials of the game's item table.
 */
public class RecordLookup {
    public int[] ids = new int[0];
    public int[] icons = new int[0];
    public String[] frames = new String[0];
    public int[] spans = new int[0];
    private boolean ready;

    /** Drops the records held; they are taken again from the item table. */
    public void reset() {
        ready = false;
        ids = new int[0];
        icons = new int[0];
        frames = new String[0];
        spans = new int[0];
    }

    /** True once the records are taken from the item table; the first call takes them. */
    public boolean isReady() {
        ItemList table = ItemCalc.instance.list;
        if (!ready) {
            int n = 0;
            for (int i = 0; i < table.count; i++) {
                if (table.items[i] instanceof Material) n++;
            }
            ids = new int[n];
            icons = new int[n];
            frames = new String[n];
            spans = new int[n];
            n = 0;
            for (int i = 0; i < table.count; i++) {
                if (!(table.items[i] instanceof Material)) continue;
                Material m = (Material) table.items[i];
                ids[n] = m.id;
                icons[n] = m.iconId;
                frames[n] = m.name;
                spans[n] = m.slotSize;
                n++;
            }
            ready = true;
        }
        return ready;
    }

    /** The position of the record with this id, or -1. */
    public int indexOf(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) return i;
        }
        return -1;
    }
}
