package unnamed;

import java.util.Vector;

/**
 * A list of owned entries (the bag's items: add, remove, find by id), and the modification table
 * of the workshop. The table comes from a CSV file of the archive (load): one line per recipe,
 * "itemId,resultId,resultName,level,cost,materials" with materials as "id:name:amount" joined by
 * "|"; itemId is the item the recipe applies to (0: any). isLoaded tells when it has been read.
 */
public class ItemList {
    private final Vector entries;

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
        this(null);
    }

    public ItemList(boolean entriesOnly) {
        this(null);
    }

    /** The bag of the inventory's stacks (a list of its own without one). */
    public ItemList(Inventory owner) {
        this.owner = owner;
        this.entries = owner != null ? owner.entries : new Vector();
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
            results[i] = (EquipData) ItemCalc.instance.list.getById(Integer.parseInt(r[0]));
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
    public boolean isAvailable(int recipe, Entry piece) {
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
     * Makes the recipe's item: takes its cost and the materials from the bag and adds the result.
     * 0 when made, 1 when a material or the gold is short (nothing is taken then).
     */
    public int craft(int recipe, Entry piece, byte[][][] params, Entry extra) {
        if (!isAvailable(recipe, piece) || Inventory.instance.gold < costs[recipe]) return 1;
        Inventory.instance.spendGold(costs[recipe]);
        ItemList bag = Inventory.instance.items;
        for (int j = 0; j < materialCount(recipe); j++) {
            bag.removeById(materialIds[recipe][j], materialAmounts[recipe][j]);
        }
        Entry made = bag.add(results[recipe], 1);
        if (params != null) made.setParams(params);
        return 0;
    }

    /** The model of a piece: the figure its data's first block decodes to (as the engine decodes a model), and its parts (none). */
    public static Object[] buildParts(EquipData item, byte[][][] data, int variant) {
        return new Object[] {Model.parse(data[0][0]), new ModelPart[0]};
    }

    /** How many stacks the bag holds at most. */
    public int capacity = 100;
    /** Goes up with every change of the bag. */
    private long version;
    /** The inventory whose stacks this bag is (null for the item table). */
    private final Inventory owner;

    public long getVersion() { return version; }
    public int getCapacity() { return owner != null ? owner.capacity : capacity; }

    private void changed() {
        version++;
        if (owner != null) owner.changed();
    }

    /** The item with the id: from the table, else from a stack in the bag; null if none. */
    public Requirement getById(int id) {
        for (int i = 0; i < count && i < items.length; i++) {
            if (items[i] != null && items[i].id == id) return (Requirement) items[i];
        }
        Entry e = entryOf(id);
        return e != null ? e.item : null;
    }

    /** The first stack of the item with the id, or null. */
    public Entry entryOf(int id) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = get(i);
            if (e.item != null && e.item.id == id) return e;
        }
        return null;
    }

    public Entry entryOf(Requirement item) {
        return item == null ? null : entryOf(item.id);
    }

    /** The place in the bag of the item's first stack, or -1. */
    public int slotOf(Requirement item) {
        return entries.indexOf(entryOf(item));
    }

    /** The first stack of an item of the kind, or null. */
    public Entry findItem(int kind) {
        for (int i = 0; i < entries.size(); i++) {
            Entry e = get(i);
            if (e.item != null && e.item.kind == kind) return e;
        }
        return null;
    }

    /** The model data of the piece with the id, or null. */
    public byte[][][] getParams(int id) {
        Entry e = entryOf(id);
        return e == null ? null : e.getParams();
    }

    /** How many of n go onto one stack of the item. */
    public int stackAmount(Requirement item, int n) {
        return Math.max(1, Math.min(n, item.maxStack));
    }

    /** The amount fits on the item's stacks or in the free places of the bag. */
    public boolean canAdd(Item item, int amount) {
        int max = Math.max(1, item.maxStack);
        for (int i = 0; i < entries.size(); i++) {
            Entry e = get(i);
            if (e.item != null && e.item.id == item.id) amount -= Math.max(0, max - e.quantity);
        }
        return amount <= 0 || (amount + max - 1) / max <= getCapacity() - entries.size();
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
            Requirement item = ItemCalc.instance.list.getById(id);
            if (item == null) {
                item = new Requirement();
                item.id = id;
                item.name = "";
            }
            Entry e = new Entry(item, amount);
            e.serialId = serial;
            e.refineLevel = refine;
            entries.addElement(e);
        }
        changed();
    }

    public int size() { return entries.size(); }
    public Entry get(int i) { return (Entry) entries.elementAt(i); }

    public int countOf(int id) {
        int n = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = get(i);
            if (e.item != null && e.item.id == id) n += e.quantity;
        }
        return n;
    }

    /** Adds count of the item, onto its stacks as far as they take it; the entry holding the last of them. */
    public Entry add(Requirement item, int count) {
        return add(new Entry(item, 0), count);
    }

    /**
     * Adds count of the entry's item: onto the bag's stacks of the item up to its stack limit, the
     * rest as the entry itself and, past the limit, as new stacks. The entry holding the last of them.
     */
    public Entry add(Entry entry, int count) {
        int max = Math.max(1, entry.item.maxStack);
        Entry last = entry;
        for (int i = 0; i < entries.size() && count > 0; i++) {
            Entry e = get(i);
            if (e != entry && e.item != null && e.item.id == entry.item.id && e.quantity < max) {
                int n = Math.min(count, max - e.quantity);
                e.quantity += n;
                count -= n;
                last = e;
            }
        }
        Entry stack = entries.contains(entry) ? null : entry;
        while (count > 0) {
            if (stack == null) {
                stack = new Entry(entry.item, 0);
                stack.level = entry.level;
                stack.refineLevel = entry.refineLevel;
            }
            stack.quantity = Math.min(count, max);
            if (stack.uid == 0L) stack.uid = Game2.instance.nextUid();
            stack.owner = owner;
            count -= stack.quantity;
            entries.addElement(stack);
            last = stack;
            stack = null;
        }
        changed();
        return last;
    }

    /** Takes count from the entry, dropping it when none are left. */
    public void remove(Entry entry, int count) {
        entry.quantity -= count;
        if (entry.quantity <= 0) entries.removeElement(entry);
        changed();
    }

    /** Takes count of the item with that id; returns the entry they came from (null if none). */
    public Entry removeById(int id, int count) {
        Entry last = null;
        for (int i = entries.size() - 1; i >= 0 && count > 0; i--) {
            Entry e = get(i);
            if (e.item == null || e.item.id != id) continue;
            int take = Math.min(count, e.quantity);
            remove(e, take);
            count -= take;
            last = e;
        }
        return last;
    }
}
