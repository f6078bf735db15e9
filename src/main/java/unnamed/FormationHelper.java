/*
 * Acts on the local player's two equipment lists, Inventory.instance.equipped and stored, each
 * indexed by slot up to ResourceManager.instance.slotCount. The refresh methods drop entries that
 * canEquip rejects and then recompute status. The two preview methods temporarily rearrange the
 * lists, run CraftJob.calcFullStatus, read nine stats through readStats and take differences. They
 * then put the entries back, recompute, and restore HP and SP. The remaining methods only check
 * things: whether an id sits in either list, the slot kind, action usability and room in the
 * inventory.
 */
package unnamed;

/*
 * Equipment helpers: slot refresh, placement, stat previews and usability checks.
 */
public class FormationHelper {
    public static void refreshSlot(int slotIndex, EquipList slotList) {
        // An empty slot is left alone. A rejected entry is removed, and only then is status
        // recalculated and refreshed, in that order.
        Entry entry = slotList.getEntry(slotIndex);
        if (entry != null) {
            if (!EquipList.canEquip((EquipData) entry.item, LocalPlayer.localInstance)) {
                slotList.setEntry(null, slotIndex);
                CraftJob.calcStatus(LocalPlayer.localInstance, GameState.instance, slotList, true);
                CraftJob.refreshStatus(LocalPlayer.localInstance);
            }
        }
    }

    public static void refreshAll(EquipList slotList) {
        // Checks every slot index below slotCount in turn, so several entries may be removed in
        // one pass.
        for (int i = 0; i < ResourceManager.instance.slotCount; i++) {
            refreshSlot(i, slotList);
        }
    }

    public static void placeUnit(EquipList targetSlotList, Entry entry, int slotIndex) {
        // After the entry is placed, every other entry whose item conflictsWith the new item is
        // cleared straight in the entries array. The identity test keeps the new entry itself, and
        // entry must be non-null whenever other slots are occupied.
        targetSlotList.setEntry(entry, slotIndex);
        Entry[] entries = targetSlotList.entries;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] != entry && (entries[i] != null)) {
                if (((EquipData) entries[i].item).conflictsWith((EquipData) entry.item)) {
                    entries[i] = null;
                }
            }
        }
    }

    /*
     * Writes into outStats how the actor's stats change when entry is put into slotIndex
     * of the equipped list (or of the stored list when isSlotMode is set).
     * outStats stays zero when entry is null, can't be equipped or already sits in that slot.
     * The actor's equipment, HP and SP are restored before returning.
     */
    public static void previewPlacement(Entry entry, int slotIndex, boolean isSlotMode, int[] outStats) {
        // A null or shorter outStats is left untouched, not even zeroed.
        if (outStats != null && outStats.length >= 9) {
            for (int i = 0; i < outStats.length; i++) {
                outStats[i] = 0;
            }
            if (entry != null) {
                Actor2 actor = LocalPlayer.localInstance;
                EquipList slotList = Inventory.instance.equipped;
                EquipList entryList = Inventory.instance.stored;
                // HP and SP are saved here, before any recalculation, and written back at the end.
                int hpBefore = actor.getHp();
                int spBefore = actor.sp;
                int[] statsBefore = new int[9];
                // Baseline stats are read from the actor as currently equipped, before any list is
                // touched.
                readStats(statsBefore);
                if (!isSlotMode) {
                    int subIndex = slotList.indexOf(entry);
                    // This return comes before any list change, so nothing needs restoring and
                    // outStats stays zeroed.
                    if (!EquipList.canEquip((EquipData) entry.item, actor) || subIndex == slotIndex) return;
                    // Every slot is snapshotted through getEntry so that setEntries can put the
                    // list back exactly after the trial.
                    Entry[] savedEntries = new Entry[ResourceManager.instance.slotCount];
                    for (int j = 0; j < savedEntries.length; j++) {
                        savedEntries[j] = slotList.getEntry(j);
                    }
                    // Equipped-list mode places with setEntry alone, while stored-list mode uses
                    // placeUnit, which also clears conflicting entries; the snapshots cover both
                    // cases.
                    slotList.setEntry(entry, slotIndex);
                    CraftJob.calcFullStatus(actor, GameState.instance, slotList.getEquipData(), entryList, false);
                    readStats(outStats);
                    // Turns absolute stats into changes: attack 30 before and 42 after gives
                    // outStats[0] = 12.
                    for (int j = 0; j < outStats.length; j++) {
                        outStats[j] -= statsBefore[j];
                    }
                    slotList.setEntries(savedEntries);
                } else {
                    int slotIndex2 = entryList.indexOf(entry);
                    if (!EquipList.canEquip((EquipData) entry.item, actor) || slotIndex2 == slotIndex) return;
                    Entry[] savedEntries2 = new Entry[ResourceManager.instance.slotCount];
                    for (int j = 0; j < savedEntries2.length; j++) {
                        savedEntries2[j] = entryList.getEntry(j);
                    }
                    // placeUnit may null out other stored entries; the snapshot in savedEntries2
                    // brings them back.
                    placeUnit(entryList, entry, slotIndex);
                    CraftJob.calcFullStatus(actor, GameState.instance, slotList.getEquipData(), entryList, false);
                    readStats(outStats);
                    for (int j = 0; j < outStats.length; j++) {
                        outStats[j] -= statsBefore[j];
                    }
                    entryList.setEntries(savedEntries2);
                }
                // Recomputes from the restored lists so the actor's stats match the real equipment
                // again before HP and SP are reset.
                CraftJob.calcFullStatus(actor, GameState.instance, slotList.getEquipData(), entryList, false);
                actor.setHp(hpBefore);
                actor.sp = spBefore;
            }
        }
    }

    /*
     * Writes into outStats the stats that target (an Entry or EquipData) adds over
     * having nothing equipped; a null target clears outStats.
     * The actor's equipment, HP and SP are restored before returning.
     */
    public static void previewStats(Object target, boolean isSlotMode, int[] outStats) {
        // A null or shorter outStats is ignored. A target that is neither an Entry nor an
        // EquipData returns with outStats unchanged.
        if (outStats != null && outStats.length >= 9) {
            int i;
            Entry entry;
            EquipList equipped, stored;
            int hpBefore, spBefore;
            if (target == null) {
                for (int j = 0; j < outStats.length; j++) {
                    outStats[j] = 0;
                }
                return;
            }
            EquipData item;
            if (target instanceof Entry) {
                entry = (Entry) target;
                item = (EquipData) entry.item;
            } else if (target instanceof EquipData) {
                item = (EquipData) target;
                entry = null;
            } else {
                return;
            }
            Actor2 actor = LocalPlayer.localInstance;
            equipped = Inventory.instance.equipped;
            stored = Inventory.instance.stored;
            hpBefore = actor.getHp();
            spBefore = actor.sp;
            // Despite their names, both arrays hold the current entries of the two lists, so they
            // can be restored at the end.
            Entry[] emptySlotEntries = new Entry[ResourceManager.instance.slotCount];
            Entry[] emptyEquip = new Entry[ResourceManager.instance.slotCount];
            int j = 0;
            while (j < emptySlotEntries.length) {
                emptySlotEntries[j] = equipped.getEntry(j);
                emptyEquip[j] = stored.getEntry(j);
                j++;
            }
            // Both lists are emptied so that the baseline is the actor with nothing equipped.
            equipped.setEntries(new Entry[ResourceManager.instance.slotCount]);
            stored.setEntries(new Entry[ResourceManager.instance.slotCount]);
            CraftJob.calcFullStatus(actor, GameState.instance, (equipped.getEquipData()), stored, false);
            int[] currentStats = new int[9];
            readStats(currentStats);
            if (entry != null) {
                // Equip the candidate alone, in the slot of its category.
                Entry[] one = new Entry[ResourceManager.instance.slotCount];
                // categoryForId returns 0 for an unmapped slot id, so such an item is tried in
                // slot 0. isSlotMode picks which list gets the candidate.
                one[ItemKind.categoryForId(item.slot)] = entry;
                if (!isSlotMode) {
                    equipped.setEntries(one);
                } else {
                    stored.setEntries(one);
                }
                CraftJob.calcFullStatus(actor, GameState.instance, (equipped.getEquipData()), stored, false);
            } else if (item != null) {
                // A bare EquipData has no entry to place, so it is passed directly as the only
                // equipment data, with the stored list still empty.
                EquipData[] one2 = new EquipData[]{item};
                CraftJob.calcFullStatus(actor, GameState.instance, one2, stored, false);
            }
            int[] afterStats = new int[9];
            readStats(afterStats);
            // The result is the candidate's stats minus the empty baseline, for example defense 18
            // against 10 giving 8.
            for (i = 0; i < 9; i++) {
                outStats[i] = afterStats[i] - currentStats[i];
            }
            // Restores both snapshots and recomputes, so the actor's stats reflect the real
            // equipment before HP and SP are reset.
            equipped.setEntries(emptySlotEntries);
            stored.setEntries(emptyEquip);
            CraftJob.calcFullStatus(actor, GameState.instance, (equipped.getEquipData()), stored, false);
            actor.setHp(hpBefore);
            actor.sp = spBefore;
        }
    }

    /**
     * Fixes the meaning of indices 0 to 8 for both previews: attack, defense, accuracy, strength,
     * vitality, wisdom, dexterity, intelligence, evasion. out must hold at least nine elements.
     */
    public static void readStats(int[] out) {
        Actor2 actor = LocalPlayer.localInstance;
        out[0] = actor.attack;
        out[1] = actor.defense;
        out[2] = actor.accuracy;
        out[3] = actor.strength;
        out[4] = actor.vitality;
        out[5] = actor.wisdom;
        out[6] = actor.dexterity;
        out[7] = actor.intelligence;
        out[8] = actor.evasion;
    }

    public static boolean isUnitDeployed(int entryId) {
        // Matches by item id, not by entry identity, and searches the equipped list before the
        // stored list.
        for (int j = 0; j < ResourceManager.instance.slotCount; j++) {
            Entry entry = Inventory.instance.equipped.getEntry(j);
            if (entry != null && (entry.item.id == entryId)) return true;
        }
        for (int j = 0; j < ResourceManager.instance.slotCount; j++) {
            Entry entry = Inventory.instance.stored.getEntry(j);
            if (entry != null && (entry.item.id == entryId)) return true;
        }
        return false;
    }

    public static boolean isSpecialUnit(Object entry) {
        // Only an EquipData whose slot is one of the five ids typeA to typeE counts; typeF, typeG
        // and any other object give false.
        if (entry instanceof EquipData) {
            int slot = ((EquipData) entry).slot;
            if (slot == ItemKind.typeAId ||
                    slot == ItemKind.typeBId ||
                    slot == ItemKind.typeCId ||
                    slot == ItemKind.typeDId ||
                    slot == ItemKind.typeEId) {
                return true;
            }
        }
        return false;
    }

    public static boolean canUseAction(Item itemKey, int actionFlags) {
        // Everything is refused while the game state is locked.
        if (!(GameState.instance.locked)) {
            // A PlainItem is allowed only in the normal state. A VariantItem needs the player's
            // variant to be 0 or 1 with the matching allowance, plus a mode it allows; any other
            // variant or item type gives false.
            if (itemKey instanceof PlainItem) {
                if (actionFlags == SelectionList.STATE_NORMAL) {
                    return true;
                }
            } else if (itemKey instanceof VariantItem) {
                VariantItem unit = (VariantItem) itemKey;
                if (
                        ((LocalPlayer.localInstance.variant == 0 && unit.allowsFirstVariant()) ||
                         (LocalPlayer.localInstance.variant == 1 && unit.allowsSecondVariant())) &&
                        ((actionFlags == SelectionList.STATE_NORMAL && unit.allowsNormal()) ||
                         (actionFlags == SelectionList.MODE_DECK && unit.allowsDeck()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Checks whether the local actor can use the ability in the given mode.
     * On failure the reason is stored in outMessage[0] when outMessage is given.
     */
    public static boolean canUseAction(Ability ability, int mode, String[] outMessage) {
        String message = null;
        boolean usable;
        // Tests the bit for the player's class: classIndex 3 with mask 0b1010 gives (10 >> 3) & 1
        // = 1, so the check passes.
        if ((ability.classMask >> LocalPlayer.localInstance.classIndex & 1L) == 0L) {
            message = Strings.get(471);
            usable = false;
        } else if (LocalPlayer.localInstance.level < ability.requiredLevel) {
            message = Strings.get(472);
            usable = false;
        } else if (mode == UseMode.FIELD && !ability.usableInField()) {
            message = Strings.get(473);
            usable = false;
        } else if (mode == UseMode.BATTLE && !ability.usableInBattle()) {
            message = Strings.get(474);
            usable = false;
        } else if (GameState.instance.busy) {
            message = Strings.get(475);
            usable = false;
        } else if (!CraftJob.canUse(ability, LocalPlayer.localInstance)) {
            message = Strings.get(476);
            usable = false;
        } else {
            usable = true;
        }
        // On success outMessage is left untouched, so a caller may see an older value in it.
        if (message != null && outMessage != null) {
            outMessage[0] = message;
        }
        return usable;
    }

    public static boolean canAffordUnits(Item[] unitTypes, int[] unitCounts) {
        ItemList inventory;
        int freeSlots;
        inventory = Inventory.instance.items;
        // The running count of free slots starts from the inventory's capacity. Each requested
        // type then spends the slots it needs beyond the room left in its existing stacks.
        freeSlots = inventory.getCapacity();
        int idx = 0;
        for ( ; idx < unitTypes.length; idx++) {
            // Null types and zero or negative counts are skipped; unitCounts must be at least as
            // long as unitTypes.
            if (unitTypes[idx] == null) continue;
            if (unitCounts[idx] > 0) {
                int stackSize = unitTypes[idx] instanceof Requirement ? ((Requirement) unitTypes[idx]).stackSize : unitTypes[idx].maxStack;
                int needed = 0;
                for (int i = 0; i < inventory.size(); i++) {
                    Entry entry = inventory.get(i);
                    if (entry.item.id == unitTypes[idx].id) {
                        needed++;
                    }
                }
                // Turns the number of stacks holding this id into spare room: 2 stacks of 10
                // holding 15 leave 5.
                needed = needed * stackSize - inventory.countOf(unitTypes[idx].id);
                int temp = unitCounts[idx] - needed;
                if (temp > 0) {
                    // Rounds up to whole stacks: 7 units over the spare room with stack size 10
                    // need 1 slot, and 22 units need 3.
                    int extraSlots = temp / stackSize;
                    if (temp % stackSize != 0) {
                        extraSlots++;
                    }
                    freeSlots = freeSlots - extraSlots;
                }
                // Returns false as soon as the running total goes negative, without checking later
                // types.
                if (freeSlots < 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
