package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The item rules: the table of all items (list), which entries may be used, moved or dropped,
 * the parts and prices of a modification, and the reading of a saved entry.
 */
public class ItemCalc {
    public static final ItemCalc instance = new ItemCalc();
    /** Debug switch: modifications never fail. */
    public static boolean guaranteed;
    /** The materials a weapon (kind typeAId) or an armour takes, and the level each goes up to. */
    public static int[] weaponMaterialIds = new int[0];
    public static int[] weaponMaterialLimits = new int[0];
    public static int[] armorMaterialIds = new int[0];
    public static int[] armorMaterialLimits = new int[0];

    /** Every item of the game, by its place in the table. */
    public final ItemList list = new ItemList(true);
    public final ItemList itemTable = this.list;

    public ItemCalc() {
        loadTable(Archive.getDefault(), "item/item.csv");
    }

    /**
     * Fills the item table from the archive's file, one item a line after the header:
     * "class,id,name,kind,slot,level,price,stack,size,attack,defence,description,maxlevel" (size: the
     * slots a material takes, a product's stock, the skill a usable item is used with; attack and
     * defence what a piece of equipment adds; maxlevel, only on a piece, the level its upgrades
     * reach) with class P (Product), E (EquipData),
     * M (Material), U (PlainItem: used on a character), R (Requirement), T (PartItem). A missing
     * file leaves the table empty.
     */
    public void loadTable(Archive archive, String path) {
        String[] lines = archive.readLines(path);
        Vector items = new Vector();
        for (int i = 1; i < lines.length; i++) {
            String[] f = lines[i].split(",", 13);
            if (f.length < 12) continue;
            char c = f[0].trim().charAt(0);
            Requirement item = c == 'P' ? new Product() : c == 'E' ? new EquipData() : c == 'M' ? new Material()
                    : c == 'U' ? new PlainItem() : c == 'T' ? new PartItem() : new Requirement();
            item.id = Integer.parseInt(f[1].trim());
            item.name = f[2];
            item.description = item.text = f[11];
            item.maxStack = Integer.parseInt(f[7].trim());
            item.kind = Integer.parseInt(f[3].trim());
            item.slot = Integer.parseInt(f[4].trim());
            item.level = Integer.parseInt(f[5].trim());
            item.price = Integer.parseInt(f[6].trim());
            if (f.length > 12) item.maxLevel = Integer.parseInt(f[12].trim());
            item.stackSize = item.maxStack;
            if (item instanceof Material) ((Material) item).slotSize = Integer.parseInt(f[8].trim());
            if (item instanceof Product) ((Product) item).stock = ((Material) item).slotSize;
            if (item instanceof PlainItem) item.usage = Integer.parseInt(f[8].trim());
            if (item instanceof EquipData) ((EquipData) item).attack = Integer.parseInt(f[9].trim());
            if (item instanceof EquipData) ((EquipData) item).defense = Integer.parseInt(f[10].trim());
            if (item instanceof EquipData) ((EquipData) item).script = scriptOf(archive, item.id);
            items.addElement(item);
        }
        this.list.items = new Item[items.size()];
        items.copyInto(this.list.items);
        this.list.count = this.list.items.length;
    }

    /** The piece's equipment script (item/<id>.bin, in a script file's form), or null when it has none. */
    private static byte[] scriptOf(Archive archive, int id) {
        try {
            DataInputStream in = archive.openStream("item/" + id + ".bin");
            byte[] script = new byte[in.available()];
            in.readFully(script);
            return script;
        } catch (IOException e) {
            return null; // no script
        }
    }

    /** The entry may go into the inventory: it has room for the whole stack. */
    public static boolean canUse(Entry entry, Inventory inv) {
        return entry != null && entry.item != null && inv.canAdd(entry.item, entry.quantity);
    }

    public static boolean canDrop(Entry entry) {
        return entry.item != null && entry.item.canDiscard();
    }

    /** The parts held for the entry's kind of item. */
    public static Entry[] getParts(Entry entry) {
        Inventory inv = Game2.instance.inventory;
        int kind = entry != null && entry.item instanceof Currency ? ((Currency) entry.item).kind : -1;
        Vector parts = new Vector();
        for (int i = 0; i < inv.size(); i++) {
            Entry e = inv.get(i);
            if (e.item instanceof PartItem && ((PartItem) e.item).kind == kind) {
                parts.addElement(e);
            }
        }
        Entry[] out = new Entry[parts.size()];
        parts.copyInto(out);
        return out;
    }

    /** The price of putting the part on the item with the given number of extra materials. */
    public static int getPrice(Entry item, Entry part, int quantity) {
        int base = part != null && part.item instanceof PartItem ? ((PartItem) part.item).price : 0;
        int level = item != null ? item.level : 0;
        return base * (level + 1) * (quantity + 1);
    }

    public static int indexOf(Currency[] items, int itemId) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].id == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ends BattleResultScreen's swaps: the inventory becomes sources (its entries with the loot
     * swapped in); what items holds (the entries swapped out, the loot not taken) is left behind.
     */
    public static void applyExchange(Vector sources, Vector items) {
        Game2 game = Game2.instance;
        for (int i = 0; i < items.size(); i++) {
            game.inventory.remove((Entry) items.elementAt(i));
        }
        for (int i = 0; i < sources.size(); i++) {
            Entry got = (Entry) sources.elementAt(i);
            if (!game.inventory.entries.contains(got)) {
                game.addEntry(got, Math.max(1, got.quantity));
            }
        }
    }

    /** The entry's name with its level for a menu line. */
    public String describe(Entry entry) {
        return entry.level > 0 ? entry.getDisplayName() + " Lv" + entry.level : entry.getDisplayName();
    }

    /** An entry as Inventory.serialize writes it. */
    public Entry readEntry(DataInput in) throws IOException {
        Entry e = readEntryLegacy(in);
        e.plusLevel = in.readByte();
        e.durability = in.readShort();
        int n = in.readUnsignedByte();
        e.statCount = n;
        e.statIds = new int[n];
        e.statValues = new int[n];
        for (int i = 0; i < n; i++) {
            e.statIds[i] = in.readInt();
            e.statValues[i] = in.readInt();
        }
        return e;
    }

    /** An entry in the older layout: item id, unique number, count and level. */
    public Entry readEntryLegacy(DataInput in) throws IOException {
        int id = in.readInt();
        Requirement item = this.list.getById(id);
        if (item == null) {
            item = new Requirement();
            item.id = id;
            item.name = "";
        }
        Entry e = new Entry(item, 0);
        e.uid = in.readLong();
        e.quantity = in.readShort();
        e.level = in.readByte();
        return e;
    }
}
