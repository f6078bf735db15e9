package unnamed;

import java.util.Vector;

/**
 * A list of owned entries (the bag's items: add, remove, find by id), and the modification table
 * of the workshop. The table comes from a CSV file of the archive (load): one line per recipe,
 * "itemId,resultId,resultName,level,cost,materials" with materials as "id:name:amount" joined by
 * "|"; itemId is the item the recipe applies to (0: any). isLoaded tells when it has been read.
 */
public class ItemList {
    private final Vector entries = new Vector();

    public Item[] items = new Item[0];
    public int count;
    public int[] levels = new int[0];
    public int[] costs = new int[0];
    public int[][] groups = new int[0][];
    public int[][] materialIds = new int[0][];
    public int[][] materialAmounts = new int[0][];
    private Requirement[][] materials = new Requirement[0][];
    private EquipData[] results = new EquipData[0];
    private volatile boolean loaded;

    public ItemList() {
    }

    public ItemList(boolean entriesOnly) {
    }

    /** Reads the recipes of the file that apply to the item; a missing file throws. */
    public void load(Archive archive, String path, int itemId, boolean pending) throws java.io.IOException {
        if (!archive.exists(path)) throw new java.io.FileNotFoundException(path);
        String[] lines = archive.readLines(path);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            int comma = line.indexOf(',');
            if (line.length() == 0 || line.startsWith("#") || comma < 0) continue;
            int target = Integer.parseInt(line.substring(0, comma).trim());
            if (target == 0 || target == itemId) text.append(line.substring(comma + 1)).append('\n');
        }
        loaded = false;
        loadRecipes(text.toString());
    }

    /** Reads the recipe lines. */
    public synchronized void loadRecipes(String text) {
        Vector rows = new Vector();
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() > 0 && !line.startsWith("#")) rows.addElement(line.trim().split(","));
        }
        int n = rows.size();
        levels = new int[n];
        costs = new int[n];
        groups = new int[n][];
        materialIds = new int[n][];
        materialAmounts = new int[n][];
        materials = new Requirement[n][];
        results = new EquipData[n];
        for (int i = 0; i < n; i++) {
            String[] r = (String[]) rows.elementAt(i);
            EquipData result = new EquipData();
            result.id = Integer.parseInt(r[0]);
            result.name = r[1];
            results[i] = result;
            levels[i] = Integer.parseInt(r[2]);
            costs[i] = Integer.parseInt(r[3]);
            String[] m = r.length > 4 && r[4].length() > 0 ? r[4].split("\\|") : new String[0];
            materialIds[i] = new int[m.length];
            materialAmounts[i] = new int[m.length];
            materials[i] = new Requirement[m.length];
            for (int j = 0; j < m.length; j++) {
                String[] p = m[j].split(":");
                Material req = new Material();
                req.id = Integer.parseInt(p[0]);
                req.name = p[1];
                materials[i][j] = req;
                materialIds[i][j] = req.id;
                materialAmounts[i][j] = Integer.parseInt(p[2]);
            }
            groups[i] = materialAmounts[i];
        }
        count = n;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public EquipData getResult(int recipe) { return results[recipe]; }
    public int materialCount(int recipe) { return materialIds[recipe].length; }
    public Requirement itemAt(int recipe, int j) { return materials[recipe][j]; }

    /** The recipe can be made for the chosen piece when the bag holds every material. */
    public boolean isAvailable(int recipe, EquipEntry piece) {
        ItemList bag = Inventory.instance.items;
        for (int j = 0; j < materialCount(recipe); j++) {
            if (bag.countOf(materialIds[recipe][j]) < materialAmounts[recipe][j]) return false;
        }
        return true;
    }

    /** A loaded recipe applies to the chosen entry when the bag holds its materials. */
    public boolean isApplicable(int recipe, Entry chosen) {
        return recipe < count && isAvailable(recipe, null);
    }

    /**
     * Makes the recipe's item: takes the materials from the bag and adds the result. 0 when made,
     * 1 when a material is short (nothing is taken then).
     */
    public int craft(int recipe, EquipEntry piece, byte[][][] params, EquipEntry extra) {
        if (!isAvailable(recipe, piece)) return 1;
        ItemList bag = Inventory.instance.items;
        for (int j = 0; j < materialCount(recipe); j++) {
            bag.removeById(materialIds[recipe][j], materialAmounts[recipe][j]);
        }
        EquipEntry made = bag.add(results[recipe], 1);
        if (params != null) made.setParams(params);
        return 0;
    }

    /** The model parts of a piece: its data with the variant chosen. */
    public static Object[] buildParts(EquipData item, byte[][][] data, int variant) {
        return new Object[] {item, data, Integer.valueOf(variant)};
    }

    /** How many stacks the bag holds at most. */
    public int capacity = 100;
    /** Goes up with every change of the bag. */
    private long version;

    public long getVersion() { return version; }
    public int getCapacity() { return capacity; }
    public int getCount() { return entries.size(); }
    public int getCountOf(Requirement item) { return countOf(item.id); }

    /** The item with the id: from the table, else from a stack in the bag; null if none. */
    public Item getById(int id) {
        for (int i = 0; i < count && i < items.length; i++) {
            if (items[i] != null && items[i].id == id) return items[i];
        }
        EquipEntry e = entryOf(id);
        return e != null ? e.item : null;
    }

    /** The first stack of the item with the id, or null. */
    public EquipEntry entryOf(int id) {
        for (int i = 0; i < entries.size(); i++) {
            EquipEntry e = get(i);
            if (e.item != null && e.item.id == id) return e;
        }
        return null;
    }

    public EquipEntry entryOf(Requirement item) {
        return item == null ? null : entryOf(item.id);
    }

    /** The place in the bag of the item's first stack, or -1. */
    public int slotOf(Requirement item) {
        EquipEntry e = entryOf(item);
        return e == null ? -1 : entries.indexOf(e);
    }

    /** The first stack of an item of the kind, or null. */
    public EquipEntry findItem(int kind) {
        for (int i = 0; i < entries.size(); i++) {
            EquipEntry e = get(i);
            if (e.item != null && e.item.kind == kind) return e;
        }
        return null;
    }

    /** The model data of the piece with the id, or null. */
    public byte[][][] getParams(int id) {
        EquipEntry e = entryOf(id);
        return e == null ? null : e.getParams();
    }

    /** How many of n go onto one stack of the item. */
    public int stackAmount(Requirement item, int n) {
        return Math.max(1, Math.min(n, item.stackSize));
    }

    /** The amount fits on the item's stack or in a free place of the bag. */
    public boolean canAdd(Item item, int amount) {
        EquipEntry e = entryOf(item.id);
        int stack = item instanceof Requirement ? ((Requirement) item).stackSize : item.maxStack;
        if (e != null && stack > 1 && e.count + amount <= stack) return true;
        return entries.size() < capacity;
    }

    /**
     * Reads the bag as the server sends it: a count, then per stack the item id, the count, the
     * serial id (not in the legacy layout) and the refine level; the items come from the item
     * table.
     */
    public void read(java.io.DataInputStream in, boolean legacy) throws java.io.IOException {
        entries.removeAllElements();
        int n = in.readUnsignedShort();
        for (int i = 0; i < n; i++) {
            int id = in.readInt();
            int amount = in.readUnsignedShort();
            long serial = legacy ? 0L : in.readLong();
            int refine = in.readUnsignedByte();
            Item item = ItemCalc.instance.list.getById(id);
            Requirement req;
            if (item instanceof Requirement) {
                req = (Requirement) item;
            } else {
                req = new Requirement();
                req.id = id;
                if (item != null) req.name = item.name;
            }
            EquipEntry e = new EquipEntry(req, amount);
            e.serialId = serial;
            e.refineLevel = refine;
            entries.addElement(e);
        }
        version++;
    }

    public int size() { return entries.size(); }
    public EquipEntry get(int i) { return (EquipEntry) entries.elementAt(i); }

    public int countOf(int id) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            EquipEntry e = get(i);
            if (e.item != null && e.item.id == id) n += e.count;
        }
        return n;
    }

    /** Adds count of the item, to its stack when it has one; returns the entry holding them. */
    public EquipEntry add(Requirement item, int count) {
        for (int i = 0; i < entries.size(); i++) {
            EquipEntry e = get(i);
            if (e.item == item || e.item != null && e.item.id == item.id && item.stackSize > 1) {
                e.count += count;
                version++;
                return e;
            }
        }
        EquipEntry e = new EquipEntry(item, count);
        entries.addElement(e);
        version++;
        return e;
    }

    /** Takes count from the entry, dropping it when none are left. */
    public void remove(EquipEntry entry, int count) {
        entry.count -= count;
        if (entry.count <= 0) entries.removeElement(entry);
        version++;
    }

    /** Takes count of the item with that id; returns the entry they came from (null if none). */
    public EquipEntry removeById(int id, int count) {
        EquipEntry last = null;
        for (int i = entries.size() - 1; i >= 0 && count > 0; i--) {
            EquipEntry e = get(i);
            if (e.item == null || e.item.id != id) continue;
            int take = Math.min(count, e.count);
            remove(e, take);
            count -= take;
            last = e;
        }
        return last;
    }
}
