package unnamed;

/**
 * What a unit has equipped: one entry (or null) per equipment slot.
 */
public class EquipList {
    public Entry[] entries;

    public EquipList(int slots) {
        this.entries = new Entry[slots];
    }

    public EquipList() {
        this(ResourceManager.instance.slotCount);
    }

    /** A list holding one entry for each of the items, in their order. */
    public EquipList(Currency[] items) {
        this(items.length);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                Entry e = new Entry();
                e.item = e.data = (Requirement) items[i];
                e.itemId = items[i].id;
                e.equipped = true;
                this.entries[i] = e;
            }
        }
    }

    /** The level and the unit's variant must fit the item. */
    public static boolean canEquip(Currency item, Actor actor) {
        if (item == null || actor == null || actor.level < item.level) {
            return false;
        }
        if (item instanceof VariantItem && actor instanceof Actor2) {
            VariantItem v = (VariantItem) item;
            int variant = ((Actor2) actor).variant;
            return variant == 0 ? v.allowsFirstVariant() || v.allowsNormal() : v.allowsSecondVariant() || v.allowsNormal();
        }
        return true;
    }

    public int size() {
        return this.entries.length;
    }

    public Entry getEntry(int slot) {
        return slot >= 0 && slot < this.entries.length ? this.entries[slot] : null;
    }

    /** Puts the entry in the slot; it leaves any other slot it held. */
    public void setEntry(Entry entry, int slot) {
        int old = indexOf(entry);
        if (old >= 0) {
            this.entries[old] = null;
        }
        this.entries[slot] = entry;
    }

    /** Puts the entry in the slot, or takes it off where it is worn there already. */
    public void place(Entry entry, int slot) {
        if (this.entries[slot] == entry) {
            this.entries[slot] = null;
        } else {
            setEntry(entry, slot);
        }
    }

    /** Takes over the slots from the array (null where it is shorter). */
    public void setEntries(Entry[] list) {
        for (int i = 0; i < this.entries.length; i++) {
            this.entries[i] = i < list.length ? (Entry) list[i] : null;
        }
    }

    /** Equips the chosen entries, each in its item's slot. */
    public void setEquipped(Entry[] choices) {
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i] != null) {
                this.entries[i].equipped = false;
            }
            this.entries[i] = null;
        }
        for (int i = 0; i < choices.length; i++) {
            if (choices[i] != null && choices[i].item instanceof Currency) {
                int slot = ((Currency) choices[i].item).slot;
                if (slot >= 0 && slot < this.entries.length) {
                    this.entries[slot] = (Entry) choices[i];
                    choices[i].equipped = true;
                }
            }
        }
    }

    public int indexOf(Entry entry) {
        if (entry != null) {
            for (int i = 0; i < this.entries.length; i++) {
                if (this.entries[i] == entry) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The entry whose item has the id, or null. */
    public Entry find(int itemId) {
        for (int i = 0; i < this.entries.length; i++) {
            Entry e = this.entries[i];
            if (e != null && ((Entry) e).item != null && ((Entry) e).item.id == itemId) {
                return e;
            }
        }
        return null;
    }

    /** The equipped entries, without the empty slots. */
    public Entry[] all() {
        int n = 0;
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i] != null) n++;
        }
        Entry[] out = new Entry[n];
        n = 0;
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i] != null) out[n++] = this.entries[i];
        }
        return out;
    }

    /** The items of the equipped entries, without the empty slots. */
    public Currency[] getEquipped() {
        Entry[] equipped = all();
        Currency[] out = new Currency[equipped.length];
        for (int i = 0; i < equipped.length; i++) {
            Item item = ((Entry) equipped[i]).item;
            out[i] = item instanceof Currency ? (Currency) item : null;
        }
        return out;
    }

    /** The equipment data of the equipped entries, without the empty slots. */
    public EquipData[] getEquipData() {
        Entry[] equipped = all();
        EquipData[] out = new EquipData[equipped.length];
        for (int i = 0; i < equipped.length; i++) {
            Item item = equipped[i].item;
            out[i] = item instanceof EquipData ? (EquipData) item : null;
        }
        return out;
    }

    /** A copy of the slots. */
    /** The entries worn, in slot order (empty slots left out). */
    public Object[] toArray() {
        java.util.Vector worn = new java.util.Vector();
        for (int i = 0; i < this.entries.length; i++) {
            if (this.entries[i] != null) worn.addElement(this.entries[i]);
        }
        return worn.toArray();
    }
}
