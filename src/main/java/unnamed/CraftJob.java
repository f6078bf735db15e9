/*
 * Holds the game-rule operations for the local player: crafting, slotting and combining items,
 * stage changes, stat recalculation and battle starts. Most actions follow one pattern. When
 * Game.connected is set they send a NetRequests call and store in its context array the objects
 * that a matching restore method later needs to apply the server's reply, which it reads from a
 * DataInput. When offline they apply the change at once and return a call object that is already
 * completed. Stats are worked out by calcFullStatus, which resets the actor, sums base formulas,
 * equipment bytecode run through the shared mainScript, per-entry bonuses and buffs into
 * ScriptState tiers 0, 1 and 5, then applies formation modifiers and clamping. Equipment visuals
 * are packed by buildParamArray into ten effect slots before they are handed to ResourceManager.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Vector;

public class CraftJob
{
    public static final CraftJob instance = new CraftJob();
    /**
     * One shared script context with a single function named main; runScriptBytes swaps the
     * bytecode into it for each run, so it holds code only while a script is executing.
     */
    public static ScriptContext mainScript = new ScriptContext();

    static {
        // The context has no constants, parameters or locals; only the function's code range is
        // rewritten per run.
        CraftJob.mainScript.constants = new Object[0];
        CraftJob.mainScript.functionCount = 1;
        CraftJob.mainScript.functionTypes = new ScriptType[]{ScriptType.DEFAULT};
        CraftJob.mainScript.functionNames = new String[]{"main"};
        CraftJob.mainScript.paramCounts = new short[]{};
        // These one-element arrays are overwritten by runScriptBytes with start 0 and the length
        // of the bytecode being run.
        CraftJob.mainScript.codeStarts = new short[]{0};
        CraftJob.mainScript.codeLengths = new short[]{0};
        CraftJob.mainScript.localCounts = new short[]{};
        ScriptContext script = CraftJob.mainScript;
        int[] dimensions = {0, 0};
        // Array.newInstance with dimensions {0, 0} yields a ScriptType[0][0], so the local-type
        // table is present but empty.
        script.localTypes = (ScriptType[][]) Array.newInstance(ScriptType.class, dimensions);
    }

    /**
     * The cost is rate as a percentage of the actor's level, truncated by integer division: rate
     * 30 at level 100 costs 30, rate 15 at level 7 costs 105 / 100 = 1. resetStats sets level to
     * 100 on every recalculation, so after that the cost equals the rate.
     */
    public static int getSkillCost(Skill skill, Actor2 actor) {
        int cost = skill.rate * actor.level / 100;
        return cost;
    }

    /**
     * Looks up the map by the id packed in param with a binary search over the first pa.count
     * entries of mapIds, which must therefore be sorted. On a miss, position stays 0 and the stage
     * id is replaced by mapIds[0], so an unknown id falls back to the first map; on a hit the
     * stage keeps the original long.
     */
    public static FieldScene loadGameObject(long param) {
        FieldScene stage;
        int index;
        int position = 0;

        index = StreamUtil.extractId(param);
        MapFieldTable pa = MapFieldTable.INSTANCE;
        int found =
            MathUtil2.binarySearch(pa.mapIds, 0, pa.count, index);
        if (found < 0) {
            param = pa.mapIds[0];
        } else {
            position = found;
        }

        // createStage also installs the new scene as the game's current and pending stage, so
        // calling this replaces the active field.
        stage = createStage(pa.keys[position]);
        stage.id = param;

        return stage;
    }

    /**
     * Builds the list of visual effect codes for an actor's equipment in ten fixed slots, then
     * compacts the non-zero ones in slot order. When equipParams is null the result is a bare
     * long[]; otherwise it is an Object[]{long[], byte[][][]} whose second array is index-aligned
     * with the first. Callers tell the two shapes apart with instanceof.
     */
    public static Object buildParamArray(Actor2 actor,
        EquipData[] equipDatas, byte[][][][] equipParams,
        EquipList extraEquips)
    {
        ItemList items;
        long[] fx;
        EquipData data;
        Entry entry;
        byte[][][] params;
        boolean isMainWeapon = true;
        boolean clearFlipCount = true;

        items = Inventory.instance.items;

        // The equipParams != null test is part of the loop condition, so without a params array
        // nothing is loaded. Missing entries are filled from the inventory in place, so the
        // caller's array is changed.
        for (int i = 0; equipParams != null && i < equipDatas.length; i++) {
            EquipData equipData = equipDatas[i];

            if (equipParams[i] == null) {
                equipParams[i] = items.getParams(equipData.id);
            }
        }

        // Slot numbers taken from equipData.slot and EquipCode.slotOf index this array directly
        // and must be 0 to 9.
        fx = new long[10];
        if (equipParams != null) {
            params = new byte[10][][];
        } else {
            params = (byte[][][])null;
        }

        // Defaults go in first, so any equipment in slots 2, 5 or 6 replaces them, and an absent
        // item leaves the default visible.
        fx[2] = ResourceManager.DEFAULT_HAND;
        fx[5] = ResourceManager.DEFAULT_FACE;
        fx[6] = ResourceManager.DEFAULT_BODY;

        for (int i = 0; i < equipDatas.length; i++) {
            EquipData equipData = equipDatas[i];

            // A zero effect code contributes no visual and leaves whatever the slot already holds.
            if (equipData.effectCode == 0L) {
                continue;
            }

            int slot = equipData.slot;

            fx[slot] = equipData.effectCode;
            // Only the first parameter set of each equipment is kept for its slot.
            if (equipParams != null && equipParams[i] != null) params[slot] = equipParams[i][0];
        }

        // Extra equipment is applied after the base equipment, so its effects override base ones
        // in the same slot. One entry can contribute several effects, each routed to its own slot
        // by EquipCode.slotOf.
        if (extraEquips != null) {
            for (int i = 0; i < extraEquips.size(); i++) {
                entry = extraEquips.getEntry(i);
                if (entry == null) continue; // an empty slot of the list (as calcFullStatus skips it)

                data = entry.getData();
                for (int j = 0; j < data.effectCount(); j++) {
                    long effect = data.getEffect(j);
                    if (effect == 0L) continue;

                    int slot = EquipCode.slotOf(effect);
                    fx[slot] = effect;

                    if (params != null) {
                        if (entry.getParams() == null) {
                            // An entry without params clears any params set earlier for that slot,
                            // so codes and params stay paired.
                            params[slot] = (byte[][])null;
                        } else {
                            params[slot] = entry.getParams()[j];
                        }
                    }
                }
            }
        }

        // Slot 3 decides two things: type 4 there clears slots 2 and 4 below, and a full-body code
        // suppresses the ground code in slot 9. With slot 3 empty, both flags stay true.
        if (fx[3] != 0L) {
            isMainWeapon = EquipCode.typeOf(fx[3]) != 4;
            clearFlipCount = !EquipCode.isFullBody(fx[3]);
        }

        if (clearFlipCount) {
            // Slot 9 takes a code derived from the actor's tile position, not from equipment.
            fx[9] = ResourceManager.groundCode(actor.tileX, actor.tileY);
        }

        if (isMainWeapon == false) {
            fx[2] = 0L;
            fx[4] = 0L;
        }

        // Count first so the output arrays are sized exactly.
        int nonZeroCount = 0;
        for (int i = 0; i < fx.length; i++) {
            if (fx[i] != 0L) nonZeroCount++;
        }

        long[] valIndices = new long[nonZeroCount];
        byte[][][] packed;
        if (params != null) {
            packed = new byte[nonZeroCount][][];
        } else {
            packed = (byte[][][])null;
        }

        // Compaction example: if only slots 2, 5, 6 and 9 are non-zero, valIndices gets those four
        // codes in that order and packed[0..3] the params of the same slots.
        int j = 0;
        for (int i = 0; i < fx.length; i++) {
            if (fx[i] != 0L) {
                valIndices[j] = fx[i];

                if (params != null) packed[j] = params[i];

                j++;
            }
        }

        Object result;
        if (packed != null) {
            result = new Object[]{valIndices, packed};
        } else {
            result = valIndices;
        }

        return result;
    }

    /**
     * Offline, the creation is done at once and its result completes the call; online, the
     * returned call is pending until the server replies.
     */
    public static BooleanCall createRequirementAction(
        Game2 owner, int index, Requirement action, Entry input)
    {
        BooleanCall req;

        if (Game.connected) {
            req = NetRequests.instance.requestCreate(
                new Object[]{}, owner, index, input, action);
        } else {
            req = new BooleanCall();
            req.complete(owner.create(index, action, input));
        }

        return req;
    }

    /**
     * Offline, the listener is told directly with a null third argument and an already completed
     * sink is returned; online, it is left to the network request.
     */
    public static ActionSink createActionRecord(
        Game2 owner, int key, Game2Listener listener) 
    {
        ActionSink action;

        if (Game.connected) {
            action = NetRequests.instance.requestAction(
                new Object[]{}, owner, key);
        } else {
            listener.onAction(owner, key, null);
            action = new ActionSink();
            action.complete();
        }

        return action;
    }

    /**
     * Offline equips immediately via the owner; online only sends the request.
     */
    public static ActionSink createEquipAction(
        Game2 owner, Entry entry, int slot) 
    {
        ActionSink action;

        if (Game.connected) {
            action = NetRequests.instance.requestEquip(
                new Object[]{}, owner, entry, slot);
        } else {
            owner.equip(entry, "", slot);
            action = new ActionSink();
            action.complete();
        }

        return action;
    }

    /**
     * Sends the effect request whatever the connection state, then attaches the owner and boxed
     * index as context for the reply handler.
     */
    public static EffectCall createEffectCall(int type,
        int slot, int count, byte[] data, int dataLength, byte[] extra, 
        int extraLength, byte[] tail, int tailLength, int flags, Game2 owner, int index) {
        EffectCall action;

        action = NetRequests.instance.requestEffect(type, slot, count, data, 
            dataLength, extra, extraLength, tail, tailLength, flags);
        action.context = new Object[]{owner, new Integer(index)};

        return action;
    }

    /**
     * Online, this collects the materials the recipe needs from the inventory, records them, and
     * sends a craft request whose context array is laid out exactly as restoreSkill reads it:
     * entry, result, data, extra entry, cost, matched entries and amounts. Offline, items.craft
     * does the work and its value completes the call at once.
     */
    public static EffectCall createSkillCall(
        ItemList items, int key, Entry entry,
        byte[][][] data, Entry entry2)
    {
        Entry[] matchEntry;
        int[] matchAmount;
        int count;
        EffectCall action;

        if (Game.connected) {
            // Flushing before the lookup makes the inventory scan below see the current items.
            Inventory.instance.flush();
        }

        if (Game.connected) {
            // The second entry is sent along only while the entry is below its maximum refine
            // level; otherwise extra stays null and restoreSkill consumes nothing for it.
            boolean isExtra =
                entry.refineLevel < entry.getData().getMaxRefine();

            Inventory inventory = Inventory.instance;
            matchEntry = Entry.EMPTY;
            matchAmount = MathUtil2.EMPTY_INTS;

            // The recipe's cost is sent and later spent as gold by restoreSkill.
            count = items.costs[key];

            Entry extra;
            if (isExtra) {
                extra = entry2;
            } else {
                extra = null;
            }

            // Materials are taken greedily from inventory stacks in list order. Example: a need of
            // 5 with stacks of 3 and 4 records 3 from the first and 2 from the second.
            for (int i = 0; i < items.materialCount(key); i++) {
                int matId = items.materialIds[key][i];
                int num = items.materialAmounts[key][i];

                for (int j = 0; j < inventory.items.size(); j++) {
                    Entry entry3 = inventory.items.get(j);

                    if (entry3.item.id != matId) continue;

                    int packageCount = entry3.getCount();
                    // Caps what is taken from one stack at what is still needed.
                    if (packageCount >= num) {
                        packageCount = num;
                    }

                    matchEntry = (Entry[])MathUtil2.appendObject(
                        new Entry[matchEntry.length + 1],
                        matchEntry, entry3);
                    matchAmount = MathUtil2.appendInt(matchAmount,
                        packageCount);

                    num -= packageCount;
                    if (num == 0) break;
                }

                // The inventory does not hold enough of this material, so nothing is sent.
                if (num > 0) throw new RuntimeException();
            }

            action = NetRequests.instance.requestSkillCraft(
                EquipIndex.forceSuccess, key, entry, extra, items.getResult(key).id,
                count, matchEntry.length, matchEntry, matchAmount);
            action.context = new Object[]{entry, items.getResult(key), data, extra,
                new Integer(count), matchEntry, matchAmount};
        } else {
            action = new EffectCall();
            action.apply(items.craft(key, entry, data, entry2));
        }

        return action;
    }

    /**
     * Online, the cost index is computed for the request; restoreCombine recomputes it from the
     * same three context values (entry, equip, amount) rather than reading it back. The success
     * flag sent is true when either the caller forces it or EquipIndex.forceSuccess is set.
     */
    public static EffectCall createCombineCall(Entry entry,
        Entry equip, int amount, Entry entry2, boolean force) 
    {
        EffectCall action;

        if (Game.connected) {
            int index;
            Inventory inventory;

            inventory = Inventory.instance;
            index = EquipIndex.combineCost(entry, equip, amount);

            // Game state is saved before the request goes out.
            Game.instance.saveState();

            action = NetRequests.instance.requestCombine(
                force || EquipIndex.forceSuccess, entry, amount, entry2, index, equip);
            action.context = new Object[]{entry, equip, new Integer(amount), entry2};
        } else {
            action = new EffectCall();
            action.apply(EquipIndex.combine(entry, equip, amount, entry2, force));
        }

        return action;
    }

    /**
     * Online, when materialCount is 0 the materials are gathered automatically as in
     * createSkillCall; otherwise the caller's entries and amounts are sent as given. The context
     * array matches what restoreDrop reads: drop buffer, gold cost, number of material entries,
     * entries, amounts. Offline, recp.cook returns a boolean and, on success, its last result and
     * amount complete the call; on failure the call completes with null.
     */
    public static RecipeCall createDropCall(RecipeFile recp, int i, int materialCount,
        Entry[] entries, byte[] amounts)
    {
        RecipeCall action;

        if (Game.connected) {
            Entry[] matchEntry1;
            byte[] matchAmount1;
            ItemList item = Inventory.instance.items;

            if (materialCount == 0) {
                matchEntry1 = Entry.EMPTY;
                matchAmount1 = MathUtil2.EMPTY_BYTES;

                // Each ingredient is matched greedily against inventory stacks in list order,
                // taking from each stack at most what is still needed.
                for (int j = 0; j < recp.materialCounts[i]; j++) {
                    int matId = recp.getIngredient(i, j).id;
                    int num = recp.materialAmounts[i][j];

                    for (int k = 0; k < item.size(); k++) {
                        Entry entry = item.get(k);

                        if (entry.item.id != matId) {
                            continue;
                        }

                        int count = entry.getCount();

                        if (count >= num) {
                            count = num;
                        }

                        matchEntry1 = (Entry[])MathUtil2.appendObject(
                            new Entry[matchEntry1.length + 1],
                            matchEntry1, entry);
                        matchAmount1 = MathUtil2.appendByte(matchAmount1, (byte)count);

                        num -= count;
                        if (num == 0) break;
                    }

                    // Not enough of this ingredient in the inventory.
                    if (num > 0) throw new RuntimeException();
                }

                // The count sent becomes the number of matched entries, so restoreDrop removes
                // exactly the entries collected here.
                materialCount = matchEntry1.length;
            } else {
                matchAmount1 = amounts;
                matchEntry1 = entries;
            }

            action = NetRequests.instance.requestCook(recp.recipeSetId, i, 
                recp.costs[i], materialCount, matchEntry1, matchAmount1);
            action.context = new Object[]{recp.drops, 
                new Integer(recp.costs[i]), new Integer(materialCount), matchEntry1,
                matchAmount1};
        } else {
            action = new RecipeCall();
            action.complete(recp.cook(i, materialCount, entries, amounts) ?
                new Object[]{recp.lastResult, new Integer(recp.lastAmount)} : 
                null);
        }

        return action;
    }

    public static void init() {}

    /**
     * Moves the local player to a new stage. At most three changes can be recorded before it
     * throws; resetGame empties the history. The new stage's unlock list is created, and when the
     * old stage is one of getSkillTargets(new stage) its unlocked ids are carried over and the old
     * list is removed. Example: getSkillTargets(20) is {16, 18, 20}, so moving from 18 to 20
     * carries unlocks, while moving from 17 does not. Stage 1 as the old stage never carries.
     */
    public static void changeStage(int stage) {
        Config3 peg5;
        Inventory inventory;
        Config2 crossTimes;
        Config config;
        Effects effects;

        inventory = Inventory.instance;
        peg5 = LocalPlayer.localInstance;
        crossTimes = Config2.instance;
        config = Config.instance;
        effects = Effects.instance;

        int oldStage;
        oldStage = peg5.stage;

        // The history check comes before any change, so a refused change leaves every field
        // untouched.
        if (config.stageHistory.length >= 3) {
            throw new RuntimeException(Strings.get(405));
        }
        
        config.stageHistory = MathUtil2.appendInt(config.stageHistory, peg5.stage);
        config.stageChanges++;

        peg5.stage = stage;
        crossTimes.setStage(stage);

        // peg5 is this same instance, so the test is on the new stage: entering stage 1 wipes all
        // unlocks before the new list is made.
        if (LocalPlayer.localInstance.stage == 1) inventory.clearUnlocks();

        // getRankBonus gives 4, 5 or 6 points for group rows 1 to 3 and nothing otherwise.
        inventory.bonusPoints += getRankBonus(stage);

        UnlockList indexDestination;
        indexDestination = inventory.createUnlocks(stage);

        if (oldStage != 1) {
            if (MathUtil2.indexOfInt(
                getSkillTargets(stage), oldStage) >= 0) 
            {
                UnlockList indexSrc;

                indexSrc = inventory.getUnlocks(oldStage);
                for (int i = 0; i < indexSrc.count; i++)
                {
                    if (!indexSrc.unlocked[i]) continue;
                    indexDestination.unlock(
                        indexDestination.indexOf(
                            indexSrc.ids[i]));
                }

                inventory.removeUnlocks(oldStage);
            }
        }

        // Stats are recalculated before the stage-change event fires, so listeners see the new
        // values.
        recalcStats(peg5, true);
        effects.trigger(GameConfig.EVENT_STAGE_CHANGE, peg5);

        if (Game.connected) {
            NetRequests.instance.requestStageChange(stage);
        }
    }

    /**
     * Fills the shared battle info and bumps revision so observers can detect the change by
     * comparing it. The timestamp is narrowed to int, keeping its low 32 bits. clearWaitState is
     * the counterpart.
     */
    public static void setBattleInfo(
        int kind, int targetId, int value, long timestamp, int param, String text)
    {
        BattleStats skillInitialization;
        skillInitialization = BattleStats.instance;

        skillInitialization.active = true;
        skillInitialization.kind = kind;
        skillInitialization.targetId = targetId;
        skillInitialization.value = value;
        skillInitialization.timestamp = (int)timestamp;
        skillInitialization.param = param;
        skillInitialization.text = text;
        skillInitialization.revision = 
            skillInitialization.revision + 1;
    }

    /**
     * Adds one per-entry bonus into ScriptState tier 0, or into the BattleStats rates.
     * calcFullStatus calls it for each Entry's bonus list after endEquip and before finish. Ids
     * outside the ranges below, such as 55, 56 or anything above 180 other than 1001 to 1009, have
     * no effect.
     */
    public static void applyBonus(
        int id, int amount, Actor2 actor)
    {
        boolean isValidLevel;
        isValidLevel = amount > 0;

        ScriptState scriptState;
        scriptState = ScriptState.instance;
        BattleStats skillInitialization;
        skillInitialization = BattleStats.instance;

        // Ids 100 and 151 to 160 feed physicalRate, 101 and 161 to 170 magicRate, 103 and 171 to
        // 180 buffRate. 71 adds to extraAttack, and 102 adds the actor's own recovery plus the
        // amount. Ids 1 to 9 and 1001 to 1009 both add to statBonuses[0][id - 1] or [0][id -
        // 1001], using the index order of addEquipStats.
        if (id == 100) skillInitialization.physicalRate += amount;
        else if (id == 151) skillInitialization.physicalRate += amount;
        else if (id == 152) skillInitialization.physicalRate += amount;
        else if (id == 153) skillInitialization.physicalRate += amount;
        else if (id == 154) skillInitialization.physicalRate += amount;
        else if (id == 155) skillInitialization.physicalRate += amount;
        else if (id == 156) skillInitialization.physicalRate += amount;
        else if (id == 157) skillInitialization.physicalRate += amount;
        else if (id == 158) skillInitialization.physicalRate += amount;
        else if (id == 159) skillInitialization.physicalRate += amount;
        else if (id == 160) skillInitialization.physicalRate += amount;
        else if (id == 101) skillInitialization.magicRate += amount;
        else if (id == 161) skillInitialization.magicRate += amount;
        else if (id == 162) skillInitialization.magicRate += amount;
        else if (id == 163) skillInitialization.magicRate += amount;
        else if (id == 164) skillInitialization.magicRate += amount;
        else if (id == 165) skillInitialization.magicRate += amount;
        else if (id == 166) skillInitialization.magicRate += amount;
        else if (id == 167) skillInitialization.magicRate += amount;
        else if (id == 168) skillInitialization.magicRate += amount;
        else if (id == 169) skillInitialization.magicRate += amount;
        else if (id == 170) skillInitialization.magicRate += amount;
        else if (id == 103) skillInitialization.buffRate += amount;
        else if (id == 171) skillInitialization.buffRate += amount;
        else if (id == 172) skillInitialization.buffRate += amount;
        else if (id == 173) skillInitialization.buffRate += amount;
        else if (id == 174) skillInitialization.buffRate += amount;
        else if (id == 175) skillInitialization.buffRate += amount;
        else if (id == 176) skillInitialization.buffRate += amount;
        else if (id == 177) skillInitialization.buffRate += amount;
        else if (id == 178) skillInitialization.buffRate += amount;
        else if (id == 179) skillInitialization.buffRate += amount;
        else if (id == 180) skillInitialization.buffRate += amount;
        else if (id == 71) skillInitialization.extraAttack += amount;
        else if (id == 102) skillInitialization.recovery += actor.getRecovery() + amount;
        else if (id == 1) scriptState.statBonuses[0][0] += amount;
        else if (id == 1001) scriptState.statBonuses[0][0] += amount;
        else if (id == 2) scriptState.statBonuses[0][1] += amount;
        else if (id == 1002) scriptState.statBonuses[0][1] += amount;
        else if (id == 3) scriptState.statBonuses[0][2] += amount;
        else if (id == 1003) scriptState.statBonuses[0][2] += amount;
        else if (id == 4) scriptState.statBonuses[0][3] += amount;
        else if (id == 1004) scriptState.statBonuses[0][3] += amount;
        else if (id == 5) scriptState.statBonuses[0][4] += amount;
        else if (id == 1005) scriptState.statBonuses[0][4] += amount;
        else if (id == 6) scriptState.statBonuses[0][5] += amount;
        else if (id == 1006) scriptState.statBonuses[0][5] += amount;
        else if (id == 7) scriptState.statBonuses[0][6] += amount;
        else if (id == 1007) scriptState.statBonuses[0][6] += amount;
        else if (id == 8) scriptState.statBonuses[0][7] += amount;
        else if (id == 1008) scriptState.statBonuses[0][7] += amount;
        else if (id == 9) scriptState.statBonuses[0][8] += amount;
        else if (id == 1009) scriptState.statBonuses[0][8] += amount;
        else if (10 <= id && id < 19) {
            // Ids 10 to 18 map straight to defense bonus index 0 to 8; id 12 lands at index 2.
            scriptState.defenseBonuses[0][id - 10 + 0] += amount;
        } else if (19 <= id && id < 22) {
            // The three element ids map in reverse: 19 goes to index 2, 20 to 1, 21 to 0.
            scriptState.elementDefense[0][2 - (id - 19)] += amount;
        } else if (22 <= id && id < 31) {
            scriptState.attackBonuses[0][id - 22 + 0] += amount;
        } else if (31 <= id && id < 34) {
            scriptState.elementAttack[0][2 - (id - 31)] += amount;
        } else if (34 <= id && id < 43) {
            // Ids 34 to 42 set bit id - 34 only when amount is positive, through bitIf; a zero or
            // negative amount ORs in nothing and cannot clear a bit.
            scriptState.statusFlags[0] |= MathUtil2.bitIf(id - 34, isValidLevel);
        } else if (43 <= id && id < 46) {
            scriptState.elementFlags[0] |= MathUtil2.bitIf(id - 43, isValidLevel);
        } else if (46 <= id && id < 55) {
            // mcap is a tenth of the actor's rank with a floor of 10: rank 250 gives 25, rank 50
            // gives 5, raised to 10.
            int mcap;
            mcap = actor.rank / 10;
            if (mcap < 10) mcap = 10;

            // Example: amount 2, actor element rate 30 and mcap 10 add 2 * 30 + 10 = 70 to the
            // tier-0 rate. clampStats later keeps the unit's final rate within -100 to 100.
            scriptState.elementRates[0][id - 46 + 0] += (
                amount * actor.elementRates[id - 46 + 0] + mcap);

            // Id 47 also feeds index 5, and id 51 also feeds index 1, with the same formula on
            // those indices.
            if (47 == id) 
            {
                scriptState.elementRates[0][5] += 
                    (amount * actor.elementRates[5] + mcap);
            } 
            else if (51 == id)
            {
                scriptState.elementRates[0][1] += 
                    (amount * actor.elementRates[1] + mcap);
            }
        } else if (57 <= id && id < 66) {
            scriptState.statusRates[0][id - 57 + 0] += amount;
        }
    }

    /**
     * The dialog is pushed on top of the UI root, so it shows above whatever is already open.
     */
    public static void sendMessage(int unit, String i18nID) {
        PlayerDialog message;
        message = 
            new PlayerDialog(unit, i18nID, "");
        Setting.instance.root.push(message);
    }

    /**
     * The battle seed is the current time narrowed to int, and it is sent along with the request.
     * The first enemy's server id is used, so at least one enemy is required when connected. The
     * player is recorded in Debug2 before the battle starts.
     */
    public static void startBattle(int key, Actor2[] enemies) {
        Config3 peg;
        int rounds;

        peg = LocalPlayer.localInstance;
        rounds = (int)System.currentTimeMillis();

        Debug2.instance.record(peg);

        BattleContext context;
        context = peg.bubble;
        context.start(key, enemies, rounds, true);

        if (Game.connected) {
            NetRequests.instance.requestBattle(key, enemies[0].serverId, rounds);
        }
    }

    public static void setCameraState(
        long targetPos, float angle, Vec3 delta, boolean is2d)
    {
        // The 2D flag is set after the camera, and Stats is refreshed last so the refresh sees
        // both.
        DisplayConfig.instance.setCamera(targetPos, angle, delta);
        DisplayConfig.instance.flat = is2d;
        Stats.instance.refresh();
    }

    /**
     * The full packed position is stored locally, while the server receives only the id extracted
     * from it plus the offset components.
     */
    public static void applyStateAt(long targetPos, Vec3 delta) {
        Config.instance.position = targetPos;
        Config.instance.offset.set(delta);
        if (Game.connected) {
            NetRequests.instance.requestMove(StreamUtil.extractId(targetPos), 
                delta.x(), delta.y(), delta.z());
        }
    }

    public static void openDialog(ActionSource dialog) {
        new MiniChatUi().open(dialog);
    }

    /**
     * With fewer than 10 buffs a wait dialog for the entry opens; from 10 on, only a centered
     * label is shown.
     */
    public static void showItemMessage(Entry entry) {
        BattleStats battleInfo;
        battleInfo = BattleStats.instance;

        if (battleInfo.buffCount < 10) {
            new WaitDialog(null, Setting.instance.root, Strings.get(403), 1, entry);
        } else {
            UiFactory.createCenteredLabel(-1, Setting.instance.root, Strings.get(404));
        }
    }

    /**
     * Adds a material to an equipment entry's slot list. Two guards come first: the slot list may
     * hold at most 8 ids after the addition, and the summed slotSize of the material and every
     * demand type must fit the entry's slot capacity. Only the material's id is appended;
     * demandTypes count toward capacity but are not added. One unit of the material leaves the
     * inventory and successProb is spent as gold.
     */
    public static void combineItems(
        Entry localWeapon, Material recipeType, Material[] demandTypes, 
        int successProb, boolean wrapper)
    {
        Inventory inventory;
        Config3 mainPeg;
        BattleStats skillInitialization;
        int nAmountTag;
        Entry addedItem;

        inventory = Inventory.instance;
        mainPeg = LocalPlayer.localInstance;
        skillInitialization = BattleStats.instance;

        // Example: 7 slots become 8 and pass; 8 slots would become 9 and throw.
        if (localWeapon.slots.length + 1 > 8) {
            throw new RuntimeException("tooManyAmountCore");
        }

        // check slot
        nAmountTag = recipeType.slotSize;
        for (int i = 0; i < demandTypes.length; i++) nAmountTag += demandTypes[i].slotSize;
        if (nAmountTag > localWeapon.getSlotCapacity()) {
            throw new RuntimeException("tooManySlotCore");
        }

        localWeapon.slots = 
            MathUtil2.appendInt(localWeapon.slots, recipeType.id);
        // The revision bump marks the entry as changed for anything comparing revisions.
        localWeapon.revision++;

        addedItem = inventory.items.removeById(recipeType.id, 1);
        Inventory.instance.spendGold(successProb);

        if (Game.connected) {
            NetRequests.instance.requestAddSlot(localWeapon, addedItem, wrapper);
        } else {
            // Offline, the change is logged as two detailed entries, the gold loss on the weapon
            // and the consumed material, then the log advances a turn.
            EventLog.instance.logDetailed(9, localWeapon, 0, -successProb, "", 
                "", false);
            EventLog.instance.logDetailed(9, addedItem, -1, 0, "", "", false);
            EventLog.instance.nextTurn();
        }

        recalcStats(mainPeg, true);
    }

    /**
     * Reorders the entry's slot ids: demandTypes must hold the same ids as the current slots in
     * some order, or an Error is thrown. The new order is copied in place, so the array length is
     * unchanged, and the skill table is rebuilt from the equipped items.
     */
    public static void removeSlots(
        Entry localWeapon, int[] demandTypes) 
    {
        EquipList unitInventory;
        unitInventory = Inventory.instance.equipment;

        if (!MathUtil2.isPermutation(demandTypes, localWeapon.slots)) {
            throw new Error();
        }

        System.arraycopy(demandTypes, 0, localWeapon.slots, 0, demandTypes.length);
        localWeapon.revision++;
        refreshTargets(unitInventory.toArray());

        if (Game.connected) {
            NetRequests.instance.requestSlotOrder(localWeapon, demandTypes);
        }
    }

    /**
     * The player is recorded in Debug2 before the canAct check, so an aborted start is still
     * recorded. The random value is passed to tryAttack as the battle seed, and tryAttack's result
     * is not used here.
     */
    public static void startSkill(Entry entry, Actor2[] enemies) {
        Config3 mainPeg;
        int unitValidity;

        mainPeg = LocalPlayer.localInstance;
        unitValidity = 
            MathUtil2.RANDOM.nextInt();

        Debug2.instance.record(mainPeg);

        if (mainPeg.canAct == false) return;

        Stats.instance.clear();

        tryAttack(entry, enemies, unitValidity);
    }

    /**
     * Moves every reference that holds an item into the buffer and out of the vector. The buffer
     * must have room for all of them, since count only grows. The i-- step compensates for the
     * shift after removeElementAt, so the element that slid into place is not skipped.
     */
    public static void collectItems(ItemBuffer itemQueue, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            ItemRef itemRecipe = 
                (ItemRef)items.elementAt(i);

            if (itemRecipe.item != null) {
                itemQueue.entries[itemQueue.count++] = itemRecipe.item;

                items.removeElementAt(i);
                i--;
            }
        }
    }

    /**
     * Reads NPC rows from a CSV inside the archive and adds one actor per row. A missing file
     * returns silently. Any exception stops at the failing row and is logged; actors added before
     * it stay in the list.
     */
    public static void loadCharacters(
        ActorList actorList, Archive npcFile, String custDirName)
    {
        String prefix;
        // The talk script path of each NPC is made relative to the directory of the CSV file.
        prefix = Charsets.directoryOf(custDirName);

        try {
            if (!npcFile.exists(custDirName)) {
                return;
            }

            CsvReader editor;
            editor = new CsvReader(npcFile, custDirName, Charsets.DEFAULT);

            while (editor.next()) {
                NpcActor npc = new NpcActor();
                npc.npcId = editor.getInt("");

                npc.position.setX(editor.getInt(""));

                npc.position.setY(editor.getFloat("", npc.position.getY()));
                npc.position.setZ(editor.getInt(""));

                npc.name = editor.getString("", "");

                // Icon type
                npc.iconType = editor.getString("アイコン種別", "");

                // Each prefixed branch drops the first four characters before loading; a path
                // matching none of them is loaded whole as a model.
                String modelPath = editor.getString("");
                if (modelPath.startsWith("")) {
                    npc.effect = EffectSpawnerHelper.load(
                        modelPath.substring(4));
                    npc.scale = 1.0f;
                } else if (modelPath.startsWith("")) {
                    npc.loadImage(npcFile, modelPath.substring(4));
                } else if (modelPath.startsWith("")) {
                    npc.loadModel(npcFile, modelPath.substring(4));
                } else {
                    npc.loadModel(npcFile, modelPath);
                }

                npc.label = editor.getString("");
                if (editor.has("")) {
                    npc.talkScript = prefix + editor.getString("");
                }

                actorList.add(npc);
            }
        } catch (Exception e) {
            Game.logError(Strings.get(35), e);
        }
    }

    /**
     * Applies equipment visuals without per-item params; the effect id comes from the equipped
     * list.
     */
    public static void refreshStatus(Actor2 unit) {
        buildLongArrayRun(unit, Inventory.instance.equipment.getEquipData(),
                EquipIndex.computeEffectId(Inventory.instance.equipment), Inventory.instance.extraEquipment);
    }

    public static void calcStatus(Actor2 unit, BattleStats skillInitialization,
        EquipList unitInventory, boolean refreshComplete)
    {
        calcFullStatus(unit, skillInitialization, unitInventory.toArray(),
            Inventory.instance.extraEquipment, refreshComplete);
    }

    /**
     * Recomputes every stat of unit from scratch. The order is: choose the weapon skills, reset,
     * apply the base formulas, run equipment and passive-skill scripts, add per-entry quality and
     * bonuses, apply buffs, add tiers 0, 1 and 5, apply the formation and clamp. Items may be
     * Entry objects or bare EquipData; only Entries take part in the quality and bonus step. A
     * failing script is logged and the remaining scripts are skipped, but the calculation goes on.
     */
    public static void calcFullStatus(Actor2 unit, BattleStats skillInitialization,
        Object[] playerInventory, EquipList extraEquips, boolean refreshComplete) 
    {
        Config2 levelData;
        ScriptState scriptState;

        levelData = Config2.instance;
        scriptState = ScriptState.instance;

        // Skill id 22 is the default for both skills until an equipment of type 4 is found; the
        // first such item decides, because of the break.
        SkillTable.mainSkillId = 22;
        SkillTable.subSkillId = 22;
        SkillTable.extraSkillCount = levelData.extraSkillCount;
        SkillTable.extraSkills = levelData.extraSkills;
        SkillTable.extraSkillData = levelData.extraSkillData;

        for (int i = 0; i < playerInventory.length; i++) {
            EquipData equipData;

            if (playerInventory[i] instanceof Entry) {
                equipData = ((Entry)playerInventory[i]).getData();
            } else {
                equipData = (EquipData)playerInventory[i];
            }

            if (equipData.getType() == 4) {
                SkillTable.mainSkillId = EquipIndex.instance.mainSkills[equipData.weaponType];
                SkillTable.subSkillId = EquipIndex.instance.subSkills[equipData.weaponType];
                break;
            }
        }

        // Example: stage 20 is group row 3, giving a scale of 300; below stage 16 the row is 0,
        // raised to 1, giving 100.
        BattleSettings.damageScale = Math.max(1, getGroupRow(levelData.stage)) * 100;

        resetStats(unit);

        // Rates restart at 100 so that bonuses and buffs add percentage points to a neutral base.
        skillInitialization.physicalRate = 100;
        skillInitialization.magicRate = 100;
        skillInitialization.buffRate = 100;

        skillInitialization.recovery = 0;
        skillInitialization.extraAttack = 0;

        // factor is rank - 1, so rank 1 gets only the base and attribute terms. Example: baseHp
        // 100, rank 11 with mhpRate 5 adds 50, and vit 8 with hpFactor 3 adds 24, giving 174 after
        // the int cast.
        int factor = unit.rank - 1;
        unit.maxHp = (
            (int)(levelData.baseHp + (factor * GameConfig.instance.mhpRate) + 
            (skillInitialization.vit * levelData.hpFactor)));
        unit.baseMaxHp = unit.maxHp; // before equipment and effects: what heals and gains are measured by
        unit.maxMp = (
            (int)(levelData.baseMp + (factor * GameConfig.instance.mmpRate) + 
            (skillInitialization.intel * levelData.mpFactor)));

        // A non-default main skill starts at 0 attacks, but clampStats raises it to at least 1.
        unit.attackCount = (SkillTable.mainSkillId == 22) ? 1 : 0;
        unit.attack = (
            (int)(levelData.baseAttack + (factor * GameConfig.instance.strRate) + 
            (skillInitialization.str * levelData.attackFactor)));

        unit.magicAttack = (
            (int)(levelData.baseMagicAttack + (factor * GameConfig.instance.mstrRate) + 
            (skillInitialization.vit * levelData.magicAttackFactor)));
        unit.defense = (
            (int)(levelData.baseDefense + (factor * GameConfig.instance.defRate) + 
            (skillInitialization.luk * levelData.defenseFactor)));

        unit.magicDefense = (
            (int)(levelData.baseMagicDefense + (factor * GameConfig.instance.mdefRate) + 
            (skillInitialization.intel * levelData.magicDefenseFactor)));

        unit.agility = (int)(
            (levelData.baseAgility + (factor * GameConfig.instance.luckRate)) + 
            (skillInitialization.dex * levelData.agilityFactor));
        unit.evasion = (
            (int)(levelData.baseEvasion + (factor * GameConfig.instance.avoidRate) + 
            (skillInitialization.dex * levelData.evasionFactor)));
        unit.hitRate = (
            (int)(levelData.baseHitRate + (factor * GameConfig.instance.hitRate) + 
            (skillInitialization.dex * levelData.hitRateFactor)));

        // The view is refreshed here with the base values only; later steps change the unit
        // without another panel update in this method.
        if (unit.view != null) {
            unit.view.dirty = true;
            unit.view.panel.update(unit);
        }

        try {
            scriptState.reset(); // each working-out sums the equipment's bonuses anew
            // Each equipment's attack, defense and their magic counterparts go into tier 0 before
            // its script runs, so a script sees the totals of the items before it.
            scriptState.begin();
            EquipData equipData;

            for (int i = 0; i < playerInventory.length; i++) {
                if (playerInventory[i] instanceof Entry) {
                    equipData = ((Entry)playerInventory[i]).getData();
                } else {
                    equipData = (EquipData)playerInventory[i];
                }

                scriptState.statBonuses[0][2] += equipData.attack;
                scriptState.statBonuses[0][4] += equipData.magicAttack;

                scriptState.statBonuses[0][3] += equipData.defense;
                scriptState.statBonuses[0][5] += equipData.magicDefense;

                if (equipData.script != null) 
                    runScriptBytes(scriptState, equipData.script, unit, null);
            }

            if (extraEquips != null) {
                EquipData equipData2;

                for (int i = 0; i < extraEquips.size(); i++) {
                    // The list is by slot (EquipList): an empty slot holds nothing to apply.
                    if (extraEquips.getEntry(i) == null) continue;
                    equipData2 = extraEquips.getEntry(i).getData();
                    if (equipData2.script != null) 
                        runScriptBytes(scriptState, equipData2.script, unit, null);
                }
            }

            // endEquip separates the equipment scripts from the passive-skill scripts that follow.
            scriptState.endEquip();
            Skill equipSkill;

            for (int i = 0; i < skillInitialization.passiveSkills.size(); i++) {
                equipSkill = (Skill)skillInitialization.passiveSkills.elementAt(i);
                if (equipSkill.script != null) 
                    runScriptBytes(scriptState, equipSkill.script, unit, null);
            }
        } catch (Exception e) {
            Game.logError(Strings.get(31), e);
        }

        Entry equipEntry2;
        // Entries add a quality percentage of their base attack and defense straight onto the
        // unit, on top of the full base value already put in tier 0. Example: attack 40 at quality
        // 75 adds 30. Their bonus lists then go through applyBonus into tier 0.
        for (int i = 0; i < playerInventory.length; i++) {
            if (playerInventory[i] instanceof Entry) {
                equipEntry2 = (Entry)playerInventory[i];

                unit.attack += (
                    (equipEntry2.getData().attack * equipEntry2.quality) / 100);
                unit.defense += (
                    (equipEntry2.getData().defense * equipEntry2.quality) / 100);

                for (int j = 0; j < equipEntry2.bonusCount; j++)
                {
                    applyBonus(equipEntry2.bonusIds[j],
                        equipEntry2.bonusValues[j], unit);
                }
            }
        }

        // Buffs go in after finish, through applyDebuff into tier 5; their percentage ids scale
        // the unit's values as they stand at this point.
        scriptState.finish();
        for (int i = 0; i < skillInitialization.buffCount; i++) {
            applyDebuff(skillInitialization.buffIds[i],
                skillInitialization.buffValues[i], unit);
        }

        // Tiers are added in the order 0, 1, 5; tiers 2 to 4 are not applied here.
        for (int i = 0; i < 3; i++) {
            addEquipStats(unit, scriptState, 
                (i == 0) ? 0 : ((i == 1) ? 1 : 5));
        }
        
        // The formation applies only to a unit in formation with a party of more than one. Row 1
        // trades defense and evasion for attack, hit and agility, and moves up in turn order; row
        // 2 does the reverse. Other rows are unchanged. Example in row 1: attack 100 becomes 110
        // and evasion 100 becomes 85.
        if (unit.inFormation && Party.instance.size > 1) {
            boolean formationCondition;
            // Stages 48 to 63 give a quotient of 3; there the row's attack multiplier is skipped
            // while the others still apply.
            formationCondition = (unit.stage / 16) == 3;

            if (unit.formationRow == 1) {
                if (formationCondition == false) {
                    unit.attack = (int)(1.1f * unit.attack);
                }
                unit.defense = (int)(0.95f * unit.defense);
                unit.magicAttack = (int)(0.95f * unit.magicAttack);
                unit.magicDefense = (int)(1.05f * unit.magicDefense);
                unit.hitRate = (int)(1.2f * unit.hitRate);
                unit.evasion = (int)(0.85f * unit.evasion);
                unit.agility = (int)(1.1f * unit.agility);

                unit.turnPriority++;
            } else if (unit.formationRow == 2) {
                if (formationCondition == false) {
                    unit.attack = (int)(0.9f * unit.attack);
                }
                unit.defense = (int)(1.05f * unit.defense);
                unit.magicAttack = (int)(1.05f * unit.magicAttack);
                unit.magicDefense = (int)(0.95f * unit.magicDefense);
                unit.hitRate = (int)(0.8f * unit.hitRate);
                unit.evasion = (int)(1.15f * unit.evasion);
                unit.agility = (int)(0.9f * unit.agility);

                unit.turnPriority--;
            }
        }

        // Clamping comes after every addition, so negative totals from buffs end at the floors and
        // HP and MP are cut to the new maxima.
        clampStats(unit);

        if (refreshComplete) refreshTargets(playerInventory);
    }

    /**
     * Adds one ScriptState tier onto the unit. statBonuses indices are 0 maxHp, 1 maxMp, 2 attack,
     * 3 defense, 4 magicAttack, 5 magicDefense, 6 hitRate, 7 evasion, 8 agility. The loop widths
     * 9, 3 and 14 must match the array lengths on both sides; the flag fields are ORed, so a tier
     * can only set bits.
     */
    public static void addEquipStats(
        Actor2 unit, ScriptState scriptState, int applyLevel)
    {
        unit.attack += scriptState.statBonuses[applyLevel][2];
        unit.evasion += scriptState.statBonuses[applyLevel][7];
        unit.magicAttack += scriptState.statBonuses[applyLevel][4];
        unit.agility += scriptState.statBonuses[applyLevel][8];
        unit.hitRate += scriptState.statBonuses[applyLevel][6];
        unit.defense += scriptState.statBonuses[applyLevel][3];
        unit.magicDefense += scriptState.statBonuses[applyLevel][5];
        unit.maxHp += scriptState.statBonuses[applyLevel][0];
        unit.maxMp += scriptState.statBonuses[applyLevel][1];

        unit.hpRegen += scriptState.hpRegen[applyLevel];
        unit.mpRegen += scriptState.mpRegen[applyLevel];
        unit.damageBonus += scriptState.damageBonus[applyLevel];
        unit.statusFlags |= scriptState.statusFlags[applyLevel];
        unit.elementFlags |= scriptState.elementFlags[applyLevel];

        for (int i = 0; i < 9; i++) {
            unit.attackBonuses[i] += scriptState.attackBonuses[applyLevel][i];
            unit.defenseBonuses[i] += scriptState.defenseBonuses[applyLevel][i];
        }

        for (int i = 0; i < 3; i++) {
            unit.elementAttack[i] += scriptState.elementAttack[applyLevel][i];
            unit.elementDefense[i] += scriptState.elementDefense[applyLevel][i];
        }

        for (int i = 0; i < 14; i++) {
            unit.elementRates[i] += scriptState.elementRates[applyLevel][i];
            unit.statusRates[i] += scriptState.statusRates[applyLevel][i];
        }
    }

    /**
     * Uses the equipped list and extra equipment from the inventory.
     */
    public static void recalcStats(Actor2 unit, boolean completeRefresh) {
        calcFullStatus(unit, BattleStats.instance, 
            Inventory.instance.equipment.toArray(), Inventory.instance.extraEquipment, completeRefresh);
    }

    /**
     * With null params, ResourceManager receives codes only.
     */
    public static void buildLongArrayRun(Actor2 actor, EquipData[] equipDatas, int fxId,
        EquipList extraEquips)
    {
        runScriptWithData(actor, equipDatas, null, fxId, extraEquips);
    }

    /**
     * Unpacks either shape of buildParamArray's result. effectId is set before apply so the
     * resource manager sees it. An error string is logged, not thrown.
     */
    public static void runScriptWithData(Actor2 creator, EquipData[] equipDatas, byte[][][][] equipParams, 
        int fxId, EquipList extraEquips)
    {
        Object params;

        params = buildParamArray(creator, equipDatas, equipParams, extraEquips);

        long[] fxCodes;
        byte[][][] paramValues;

        if (params instanceof long[]) {
            fxCodes = (long[])params;
            paramValues = null;
        } else {
            fxCodes = (long[])(((Object[])params)[0]);
            paramValues = (byte[][][])(((Object[])params)[1]);
        }

        creator.effectId = fxId;
        String error = ResourceManager.instance.apply(creator, 
            fxCodes, paramValues);

        if (error != null) {
            Game.logEvent(error);
        }
    }

    /**
     * The token is stored for later server calls; a fixed marker line is printed to stderr each
     * time.
     */
    public static void setServiceToken(String j) {
        System.err.println("GameUtil.SetExampleToken()");
        ServerApi.authToken = j;
    }

    public static void playSound(String i18nID, int volume) {
        Options.instance.play(i18nID, volume);
    }

    /**
     * Applies the server's reply to a slot extraction started by createItemAction, whose context
     * is {entry, material, wrapper, Integer cost}. The reply holds a serial id, an int that is
     * skipped, and an unsigned byte count. The gold and wrapper are spent and one occurrence of
     * the material id leaves the slots whatever the outcome. A non-zero id means the material came
     * back. The call completes with that outcome.
     */
    public static void restoreItemSlot(BooleanCall action, Object[] params, DataInput in)
        throws IOException
    { 
        Config3 peg3;
        Inventory inventory;
        Entry localWeapon;
        Material recipeType;
        Entry wrapper;
        int successProb;

        long id;
        int l;

        peg3 = LocalPlayer.localInstance;
        inventory = Inventory.instance;

        localWeapon = (Entry)params[0];
        recipeType = (Material)params[1];
        wrapper = (Entry)params[2];
        successProb = ((Integer)params[3]).intValue();

        id = in.readLong();
        in.readInt();
        l = in.readUnsignedByte();

        inventory.spendGold(successProb);

        if (wrapper != null) {
            inventory.discard(wrapper, 1);
        }

        // The target array is one shorter than the current slots, so the material id must be
        // present in them.
        localWeapon.slots = MathUtil2.removeValue(new int[localWeapon.slots.length - 1],
                localWeapon.slots, recipeType.id);
        localWeapon.revision++;

        boolean addSuccess;
        addSuccess = false;

        if (id != 0L) {
            Entry added;

            added = inventory.items.add(recipeType, 1);
            // The stack that results locally must have the server's serial and count; the item has
            // already been added when this throws.
            if (added.serialId != id || added.getCount() != l) {
                throw new RuntimeException();
            }
            addSuccess = true;
        }

        recalcStats(peg3, true);
        action.complete(addSuccess);
    }

    /**
     * Context is {Game2, Integer key}; the slot's state is read from the reply into
     * savedStates[key] under the local player's name.
     */
    public static void restoreAction(ActionSink output, Object[] input, DataInput in)
        throws IOException
    {
        Game2 peg;
        int key;

        peg = (Game2)input[0];
        key = ((Integer)input[1]).intValue();

        peg.readSlot(key, in, peg.savedStates[key], 1, 
            LocalPlayer.localInstance.name);
        output.complete();
    }

    /**
     * Applies the server's reply to a craft started by createSkillCall, using the context in the
     * same order. The single boolean reply says whether refining succeeded. Materials, the extra
     * entry and gold are consumed either way. The entry always becomes the crafted result with the
     * new params, and its bonuses and quality are reset to zero. Only on success does its refine
     * level go up. The call is applied with 1 or 0.
     */
    public static void restoreSkill(EffectCall action, Object[] params, DataInput in)
        throws IOException
    {
        Inventory inventory;
        Entry localWeapon;
        Requirement recipe;
        byte[][][] param;
        Entry wrapper;
        int index;
        Entry[] matchEntry;
        int[] matchAmount;

        boolean addSuccess;

        inventory = Inventory.instance;

        localWeapon = (Entry)params[0];
        recipe = (Requirement)params[1];
        param = (byte[][][])params[2];
        wrapper = (Entry)params[3];
        index = ((Integer)params[4]).intValue();
        matchEntry = (Entry[])params[5];
        matchAmount =
                (int[])params[6];

        addSuccess = in.readBoolean();

        // remove requirement
        for (int i = 0; i < matchEntry.length; i++) {
            inventory.items.remove(matchEntry[i], matchAmount[i]);
        }

        if (wrapper != null) {
            inventory.items.remove(wrapper, 1);
            Game.instance.postMessage(
                MathUtil2.replace(Strings.get(407), "",
                wrapper.getDisplayName()), 8);
        }

        inventory.spendGold(index);

        localWeapon.item = localWeapon.data = recipe;
        localWeapon.setParams(param);
        localWeapon.revision++;

        if (addSuccess) {
            localWeapon.refineLevel++;
        }

        localWeapon.bonusCount = 0;
        localWeapon.quality = 0;

        action.apply(addSuccess ? 1 : 0);
    }

    /**
     * Applies a cooking reply started by createDropCall. The reply holds a result id, 0 for none,
     * and an unsigned byte amount. Gold and the recorded materials are spent whatever the result.
     * On a result, it is added in chunks: each pass adds what stackAmount allows for the remaining
     * count and subtracts it. The loop ends only if stackAmount keeps returning positive values.
     * The call completes with {result, amount} or null.
     */
    public static void restoreDrop(RecipeCall action, Object[] params, DataInput in)
        throws IOException
    {
        ItemBuffer itemQueue;
        int key;
        int subKey;
        Entry[] matchEntry;
        byte[] matchAmount;
        ItemList item;

        itemQueue = (ItemBuffer)params[0];
        key = ((Integer)params[1]).intValue();
        subKey = ((Integer)params[2]).intValue();
        matchEntry = (Entry[])params[3];
        matchAmount = (byte[])params[4];
        item = Inventory.instance.items;

        int id = in.readInt();
        int maxCuts = in.readUnsignedByte();

        Requirement req0 = null;
        // The result is looked up in the drop buffer saved as context, not in the inventory.
        if (id != 0) req0 = itemQueue.find(id);

        Inventory.instance.spendGold(key);
        for (int i = 0; i < subKey; i++) {
            item.remove(matchEntry[i], matchAmount[i]);
        }

        if (req0 != null) {
            int cutAmount;
            for (int i = maxCuts; i > 0; i -= cutAmount) {
                cutAmount = item.stackAmount(req0, i);
                item.add(req0, cutAmount);
            }

            Game.instance.showMessage(
                MathUtil2.replaceAll(Strings.get(411), 
                    new String[]{"", req0.name, "$AllNum", "" + maxCuts}));
        } else {
            Game.instance.showMessage(Strings.get(412));
        }

        action.complete(req0 != null ? new Object[]{req0, new Integer(maxCuts)} : null);
    }

    /**
     * source and target are set only for the duration of the run; the finally block clears them
     * even if the script throws, so no actor stays referenced.
     */
    public static void runScriptFrame(ScriptState scriptState, 
        ScriptContext session, Actor2 source, Actor2 target, String frame) 
    {
        scriptState.target = target;
        scriptState.source = source;

        try {
            ScriptRunner.instance.run(scriptState,
                session, frame);
        } finally {
            scriptState.target = null;
            scriptState.source = null;
        }
    }

    /**
     * Runs raw bytecode through the shared mainScript. In a battle the bubble's owner is the
     * script's source and the given actor its target; outside one, the actor is both. Because the
     * code is installed into a single shared context and cleared afterwards, one run must not
     * start inside another. The finally block clears the code, the battle and the result even when
     * the script throws.
     */
    public static void runScriptBytes(ScriptState scriptState, 
        byte[] fxCodes, Actor2 source, BattleContext bubble)
    {
        // The shared main script runs the given bytecode as its only function.
        CraftJob.mainScript.code = fxCodes;
        CraftJob.mainScript.codeStarts[0] = 0;
        CraftJob.mainScript.codeLengths[0] = (short)fxCodes.length;

        Actor2 launcher;

        scriptState.battle = bubble;

        try {
            if (bubble != null) {
                launcher = bubble.owner;
            } else {
                launcher = source;
            }

            runScriptFrame(scriptState,
                CraftJob.mainScript, launcher, source, "main");
        } finally {
            CraftJob.mainScript.code = null;

            scriptState.battle = null;
            scriptState.result = null;
        }
    }

    /**
     * Switches the field flags on or off as a whole.
     */
    public static void setFlag(boolean b) {
        FieldFlags.instance.enabled = b;
    }

    /**
     * Unless every skill is unlocked, rebuilds SkillTable.current beyond its base prefix. Its
     * skills and the parallel SkillTable.sources vector must stay index-aligned. A source is
     * either MARKER, for a skill wanted by id, or the Integer slot id the skill came from. Wanted
     * ids are the slot ids of all Entries plus the main, sub, extra and bonus skill ids.
     * refreshCards then rebuilds the card table from the result.
     */
    public static void refreshTargets(Object[] cardInputs)
    {
        EquipIndex equipIndex;
        Config config;
        equipIndex = EquipIndex.instance;
        config = Config.instance;

        config.slotIds.removeAllElements();
        config.skillIds.removeAllElements();

        if (!SkillTable.allUnlocked) {
            for (int i = 0; i < cardInputs.length; i++) 
            {
                if (cardInputs[i] instanceof Entry) 
                {
                    Entry equipEntry;
                    equipEntry = (Entry)cardInputs[i];

                    for (int j = 0; j < equipEntry.slots.length; j++)
                    {
                        Integer slot = new Integer(equipEntry.slots[j]);
                        if (!config.slotIds.contains(slot)) {
                            config.slotIds.addElement(slot);
                        }
                    }
                }
            }

            // The main and sub skills are wanted only when the base table lacks them; the sub
            // skill is skipped when it equals the main one.
            if (SkillTable.base.findById(SkillTable.mainSkillId) == null) {
                Integer skill;
                skill = new Integer(SkillTable.mainSkillId);

                if (!config.skillIds.contains(skill)) {
                    config.skillIds.addElement(skill);
                }
            }

            if (SkillTable.subSkillId != SkillTable.mainSkillId &&
                SkillTable.base.findById(SkillTable.subSkillId) == null) {
                Integer skill;
                skill = new Integer(SkillTable.subSkillId);

                if (!config.skillIds.contains(skill)) {
                    config.skillIds.addElement(skill);
                }
            }

            for (int i = 0; i < SkillTable.extraSkillCount; i++) {
                Integer skill;
                skill = new Integer(SkillTable.extraSkills[i]);

                if (!config.skillIds.contains(skill)) {
                    config.skillIds.addElement(skill);
                }
            }

            for (int i = 0; Flags2.bonusSkillsEnabled && i < SkillTable.bonusSkills.length; i++) {
                Integer skill;
                skill = new Integer(SkillTable.bonusSkills[i]);

                if (!config.skillIds.contains(skill)) {
                    config.skillIds.addElement(skill);
                }
            }

            // slotSkillIds keeps the full slot list before the pruning below removes entries from
            // config.slotIds; refreshCards uses it.
            SkillTable.slotSkillIds = new int[config.slotIds.size()];
            for (int i = 0; i < config.slotIds.size(); i++) {
                SkillTable.slotSkillIds[i] = 
                    ((Integer)config.slotIds.elementAt(i)).intValue();
            }

            // An empty table is seeded with the base skills, each marked as wanted by id, which
            // sets up the prefix the loops below leave alone.
            if (SkillTable.current.size == 0) {
                for (int i = 0; i < SkillTable.base.size; i++) {
                    SkillTable.sources.addElement(MathUtil2.MARKER);
                    SkillTable.current.add(SkillTable.base.skills[i]);
                }
            }

            int id;

            // Walking backwards from the end down to the base size lets removals happen without
            // shifting the indices still to visit, and never touches the base prefix.
            for (int i = SkillTable.current.size - 1; i >= SkillTable.base.size; i--) {
                id = SkillTable.current.skills[i].id;

                Object entryId = SkillTable.sources.elementAt(i);
                boolean remove;

                // Slot-sourced skills need their slot, the others need their skill id.
                if (!entryId.equals(MathUtil2.MARKER)) {
                    remove = !config.slotIds.contains(entryId);
                } else {
                    remove = MathUtil2.indexOfValue(config.skillIds, id) < 0;
                }

                if (remove) {
                    SkillTable.sources.removeElementAt(i);
                    SkillTable.current.removeAt(i);
                }
            }

            // Slot ids that already have a skill are dropped from the list, so only new slots
            // remain for the adding loop.
            for (int i = config.slotIds.size() - 1; i >= 0; i--) {
                Object entryId = config.slotIds.elementAt(i);

                if (SkillTable.sources.contains(entryId)) {
                    config.slotIds.removeElementAt(i);
                }
            }

            // Ids already present are dropped from config.skillIds; the ids left are not added to
            // the table by this method.
            for (int i = config.skillIds.size() - 1; i >= 0; i--) {
                id = ((Integer)config.skillIds.elementAt(i)).intValue();

                if (SkillTable.current.findById(id) != null) {
                    config.skillIds.removeElementAt(i);
                }
            }

            // A part left in slotIds is the source of the skill table's skill of its id.
            for (int i = 0; i < config.slotIds.size(); i++) {
                Skill skill = SkillTable.base.findById(((Integer)config.slotIds.elementAt(i)).intValue());
                if (skill != null) {
                    SkillTable.sources.addElement(config.slotIds.elementAt(i));
                    SkillTable.current.add(skill);
                }
            }
        }

        refreshCards();
    }

    /**
     * A leading boolean says whether slot state follows; only then is the slot read back and the
     * actor display refreshed.
     */
    public static void restoreUnequip(Object[] params, DataInput in)
        throws IOException
    {
        Game2 peg;
        int key;

        peg = (Game2)params[0];
        key = ((Integer)params[1]).intValue();

        if (in.readBoolean()) {
            peg.readSlot(
                key, in, peg.savedStates[key], 1, "");
            peg.showActor(peg.displayActor, key);
        }
    }

    /**
     * Applies the reply to useItem, whose context is {Long inventory version after the local
     * removal, String pending label}. When the status is good it reads a flag byte, the server's
     * gold and points, the item list in the format chosen by ServerApi.version, and the battle
     * stats. It then insists that the version taken before reading matches the request-time
     * version, and that gold and points match the local ones, throwing an Error otherwise. In
     * every case the pending label is removed and stats are recalculated; a bad status or a
     * non-zero flag also shows a message.
     */
    public static void restoreGame(
        Object[] params, DataInputStream in)
        throws IOException 
    {
        BattleStats skillInitialization;
        Inventory inventory;
        ItemList item;

        long itemCount;
        String targetView;

        boolean statusOk;
        int checkItemAnyway;

        skillInitialization = BattleStats.instance;
        inventory = Inventory.instance;
        item = Inventory.instance.items;

        itemCount = ((Long)params[0]).longValue();
        targetView = (String)params[1];
        statusOk = StreamUtil.readStatus(in) == 0;
        checkItemAnyway = 0;

        if (statusOk) {
            // The version is taken before item.read replaces the list, so the comparison is
            // against the state the request was made from.
            long r = inventory.items.getVersion();
            checkItemAnyway = in.readUnsignedByte();
            int stage = in.readInt();
            int stagePart = in.readInt();

            StreamUtil.skipHeader((DataInput) in);
            // Below this version threshold an extra long precedes the item list, and item.read is
            // told to parse the older format.
            if (ServerApi.version < 11062200) {
                long deletedCount;
                deletedCount = in.readLong();
                if (deletedCount != item.getVersion()) {
                }
            }

            item.read(in, 
                ServerApi.version < 11062200);
            skillInitialization.read(in);
            Inventory.instance.recount();

            if (r != itemCount) {
                System.out.println(r + "/" + itemCount);
                throw new Error(Strings.get(415));
            }

            if (stage != inventory.gold ||
                stagePart != inventory.points)
            {
                System.out.println(stage + "/" + inventory.gold);
                System.out.println(stagePart + "/" + inventory.points);
                throw new Error(Strings.get(415));
            }
        }

        StreamUtil.skipHeader((DataInput) in);

        Screen2Holder.instance.pending.removeElement(targetView);
        recalcStats(LocalPlayer.localInstance, true);

        // The failure message appears after the recalculation, so stats are already consistent
        // when it shows.
        if (!statusOk || checkItemAnyway != 0) {
            Game.showMessage(Strings.get(416));
        }
    }

    /** True in the frame a key's time (held or at release) first reaches amount milliseconds. */
    public static boolean inRange(int value, int amount)
    {
        // Example with frameTime 33 and amount 500: value 510 passes, since 510 - 33 = 477 is
        // below 500, while value 540 does not, because it already passed 500 in an earlier frame.
        return value >= amount && value - AdManager.frameTime < amount
            && MathUtil2.isInRange(value, amount, Game.rangeTable);
    }

    /**
     * target must be an Actor2, or the cast throws. The talk runs only when the actor has a
     * non-empty talk script and the UI is not busy; both sides turn toward each other before it
     * starts. Returns false when nothing ran.
     */
    public static boolean tryItemAction(Game game, Actor target)
    {
        Actor2 rightHandWeapon = (Actor2) target;
        boolean success;
        success = true;

        Actor2 invoker;
        invoker = game.getPlayer();

        if (rightHandWeapon.talkScript.length() > 0 &&
            !Setting.instance.isBusy()) {
            rightHandWeapon.lookAt(invoker.position);
            invoker.lookAt(rightHandWeapon.position);
            ItemUi.instance.run(
                rightHandWeapon.talkScript, "", new Object[]{});
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Offline slot extraction. The roll fails when MathUtil2.random(100) is below 33; a wrapper
     * makes it succeed and is consumed. The material always leaves the slots and successProb is
     * spent as gold. Only on success does the material return to the inventory. The return value
     * is true on success.
     */
    public static boolean tryUseItem(Entry e, 
        Material recipeType, int successProb, Entry wrapper)
    {
        boolean failed;
        Entry addedItem;
        Inventory inventory;
        Config3 mainPeg;

        inventory = Inventory.instance;
        mainPeg = LocalPlayer.localInstance;

        addedItem = null;
        failed = MathUtil2.random(100) < 33;

        if (wrapper != null) {
            failed = false;
            inventory.discard(wrapper, 1);
        }
        
        // The target array is one shorter, so the material id must be in the entry's slots.
        e.slots = MathUtil2.removeValue(new int[e.slots.length - 1],
            e.slots, recipeType.id);
        e.revision++;

        Inventory.instance.spendGold(successProb);

        if (!failed) {
            addedItem = inventory.items.add(recipeType, 1);
        }

        // The log line records the gold spent and, on failure, the lost material's id.
        EventLog.instance.logDetailed(22, e, 0, -successProb, 
            failed ? "" : "", 
            failed ? "" + recipeType.id : "", 
            false);

        if (addedItem != null) {
            EventLog.instance.logDetailed(22, addedItem, 1, 0, 
                "", "", false);
        }

        if (wrapper != null) {
            EventLog.instance.logDetailed(4, wrapper, -1, 0,
                "", "", false);
        }

        EventLog.instance.nextTurn();
        // From here the variable holds success, which is what callers receive.
        failed = !failed;

        recalcStats(mainPeg, true);
        return failed;
    }

    /**
     * Uses an item's skill on the targets. Returns true when the battle bubble starts, even if
     * scripts fail. Each target gets its own run with freshly reset script state; a failing run is
     * logged and its finishTarget is skipped. The item is discarded and the server told unless a
     * script set cancelled, and the request uses targets[0], so targets must not be empty.
     */
    public static boolean tryAttack(Entry e, Actor2[] targets, int t)
    {
        boolean failed;
        BattleContext bubble;
        ScriptState scriptState;

        failed = false;
        bubble = LocalPlayer.localInstance.bubble;
        scriptState = ScriptState.instance;

        if (bubble.start(e.getSkill().targetType, targets, t, true)) {
            scriptState.item = e;
            scriptState.cancelled = false;

            int i = 0;
            try {
                for (; i < targets.length; i++) {
                    if (e.getSkill().script != null) {
                        try {
                            scriptState.reset();

                            runScriptBytes(
                                scriptState, 
                                e.getSkill().script, 
                                bubble.targets[i], 
                                bubble);

                            bubble.finishTarget(i, 0);
                        } catch (Exception e1) {
                            Game.logError(Strings.get(31), e1);
                        }
                    }
                }
            } finally {
                // The item is cleared from the script state even if the loop throws.
                scriptState.item = null;
            }

            bubble.item = e;
            bubble.skillName = e.item.name;

            if (scriptState.cancelled) {
                bubble.pending = false;
            } else {
                bubble.pending = false;
                Inventory.instance.discard(e, 1);

                if (Game.connected) {
                    NetRequests.instance.requestItemSkill(e, targets[0].serverId, t);
                }
            }

            failed = true;
        }

        return failed;
    }

    /**
     * Same per-target script loop as tryAttack, for a skill against a single target, with no item
     * consumed and no request sent. Returns false when the bubble refuses to start.
     */
    public static boolean tryAttackTarget( 
        Actor2 attacker, Requirement initAction,
        Actor2 target, int bubbleIndex)
    {
        Skill2 skill;
        ScriptState scriptState;
        BattleContext bubble;

        skill = (Skill2)initAction;
        scriptState = ScriptState.instance;
        bubble = attacker.bubble;

        if (bubble.start(skill.targetType, 
            new Actor2[]{target}, bubbleIndex, true)) {
            bubble.skillName = skill.name;

            // The loop runs over the bubble's own target list, which may differ from the one actor
            // passed in.
            for (int i = 0; i < bubble.size(); i++
                ) {
                if (skill.script != null) {
                    try {
                        scriptState.reset();

                        runScriptBytes(
                            scriptState,
                            skill.script,
                            bubble.targets[i],
                            bubble);

                        bubble.finishTarget(i, 0);
                    } catch (Exception e1) {
                        Game.logError(Strings.get(31), e1);
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns only the effect codes, whichever shape buildParamArray produced.
     */
    public static long[] buildLongArray(
        Actor2 actor, EquipData[] equipDatas, EquipList extraEquips)
    {
        Object params;
        params = buildParamArray(actor, equipDatas, null, extraEquips);

        if (params instanceof long[]) {
            return (long[])params;
        } else {
            return (long[])((Object[])params)[0];
        }
    }

    /**
     * The new scene becomes both the current and the pending stage of the game.
     */
    private static FieldScene createStage(String stageTemplate)
    {
        StageContext context;
        context = StageContext.instance;

        Game game;
        game = Game.instance;
        FieldScene stage;
        stage = new FieldScene(game, stageTemplate);

        game.stage = stage;
        game.pendingScene = stage;
        return stage;
    }

    /**
     * Online, the context array is laid out as restoreItemSlot reads it: entry, material, wrapper,
     * Integer cost. Offline, tryUseItem's success value completes the call at once.
     */
    public static BooleanCall createItemAction(
        Entry e, Material recipeType, int successProb, 
        Entry wrapper)
    {
        BooleanCall action;

        if (Game.connected) {
            Inventory inventory;
            inventory = Inventory.instance;

            action =
            NetRequests.instance.requestExtractSlot(
                false, 
                e, 
                recipeType, 
                wrapper,
                successProb);
            action.context = new Object[]{e,
                recipeType, wrapper, 
                new Integer(successProb)};
        } else {
            action = new BooleanCall();
            action.complete(tryUseItem(e, 
                recipeType, successProb, wrapper));
        }

        return action;
    }

    /**
     * Throws an Error when the inventory refuses item use. A pending label is registered, which
     * restoreGame removes when the reply arrives. When connected, one unit is removed locally
     * before the version is captured, so the stored version is the one restoreGame expects to
     * find. The request is sent regardless of connection state.
     */
    public static EffectCall useItem(Entry entry)
    {
        if (!Inventory.instance.canUseItem()) {
            throw new Error("use_item_err");
        }

        Effects.instance.trigger(GameConfig.EVENT_ITEM_USE, 
            LocalPlayer.localInstance);

        String entryId;
        entryId = Strings.get(414) + 
            entry.item.name;

        Screen2Holder.instance.pending.addElement(entryId);

        if (Game.connected) {
            Inventory.instance.items.remove(entry, 1);
        }

        long i = Inventory.instance.items.getVersion();
        EffectCall r;
        r = NetRequests.instance.requestUseItem(entry);

        // The label is copied, and restoreGame's Vector.removeElement matches it by equals, so the
        // copy still finds it.
        r.context = new Object[]{new Long(i), 
            new String(entryId)};
        return r;
    }

    /**
     * When every skill is unlocked, the card table becomes the same object as the current table.
     * Otherwise it is rebuilt from the skills whose source is one of slotSkillIds, in slot order.
     * With bonus skills enabled, it also gets every base skill with an id from 50000 to 50999 and
     * each bonus skill from the database, whose rate and timestamp are overwritten on that shared
     * skill object.
     */
    public static void refreshCards()
    {
        if (SkillTable.allUnlocked) {
            SkillTable.EMPTY_TABLE = SkillTable.current;
        } else {
            SkillTable.EMPTY_TABLE.clear();

            for (int i = 0; i < SkillTable.slotSkillIds.length; i++) {
                int j =
                MathUtil2.indexOfValue(SkillTable.sources, SkillTable.slotSkillIds[i]);

                if (j >= 0) {
                    Skill skill = SkillTable.current.skills[j];
                    SkillTable.EMPTY_TABLE.add(skill);
                }
            }

            if (Flags2.bonusSkillsEnabled) {
                Skill skill;
                SkillTable table;
                table = SkillTable.base;

                for (int i = 0; i < table.count; i++) {
                    skill = table.entries[i];

                    if (50000 <= skill.id && skill.id < 51000) {
                        SkillTable.EMPTY_TABLE.add(skill);
                    }
                }

                for (int i = 0; i < SkillTable.bonusSkills.length; i++) {
                    skill = Game.skillDb.getById(SkillTable.bonusSkills[i]);

                    skill.rate = 0;
                    skill.timestamp = -1L;

                    SkillTable.EMPTY_TABLE.add(skill);
                }
            }
        }
    }

    /**
     * Game.instance must be a SaveData or the cast throws.
     */
    public static void setCameraLimit(int cameraLimit)
    {
        ((SaveData)Game.instance).setCameraLimit(cameraLimit);
    }

    public static void changeStageStep(int requirements)
    {
        Stages.instance.advance(requirements);
    }

    /**
     * Differs from setTurnUnflagged only in the true passed as the last request argument.
     */
    public static void setTurn(int i, int profitPrefixSId)
    {
        BattleStats stats;
        stats = BattleStats.instance;

        stats.setTurn(LocalPlayer.localInstance, profitPrefixSId);
        if (Game.connected) {
            NetRequests.instance.requestTurn(
                i, 0, profitPrefixSId, null, 0, true);
        }
    }

    /**
     * Applies one buff into ScriptState tier 5, where amount is a percentage with 100 as neutral,
     * so 120 becomes +20 and 80 becomes -20. Ids 1 to 9 scale the unit's current stat: attack 200
     * with amount 120 adds 40. Ids 1001 to 1009, 71 and 102 add the original amount back, amount +
     * 100. The bit ids test the raw amount for being positive.
     */
    public static void applyDebuff(int id, int amount, Actor2 aRealHPFlag)
    {
        boolean isValidLevel;
        isValidLevel = amount > 0;

        // The shift happens after the sign test, so a raw 50 still sets its bit although the
        // shifted value is -50.
        amount -= 100;

        ScriptState scriptState;
        scriptState = ScriptState.instance;
        BattleStats skillInitialization;
        skillInitialization = BattleStats.instance;

        if (id == 100) skillInitialization.physicalRate += amount;
        else if (id == 151) skillInitialization.physicalRate += amount;
        else if (id == 152) skillInitialization.physicalRate += amount;
        else if (id == 153) skillInitialization.physicalRate += amount;
        else if (id == 154) skillInitialization.physicalRate += amount;
        else if (id == 155) skillInitialization.physicalRate += amount;
        else if (id == 156) skillInitialization.physicalRate += amount;
        else if (id == 157) skillInitialization.physicalRate += amount;
        else if (id == 158) skillInitialization.physicalRate += amount;
        else if (id == 159) skillInitialization.physicalRate += amount;
        else if (id == 160) skillInitialization.physicalRate += amount;
        else if (id == 101) skillInitialization.magicRate += amount;
        else if (id == 161) skillInitialization.magicRate += amount;
        else if (id == 162) skillInitialization.magicRate += amount;
        else if (id == 163) skillInitialization.magicRate += amount;
        else if (id == 164) skillInitialization.magicRate += amount;
        else if (id == 165) skillInitialization.magicRate += amount;
        else if (id == 166) skillInitialization.magicRate += amount;
        else if (id == 167) skillInitialization.magicRate += amount;
        else if (id == 168) skillInitialization.magicRate += amount;
        else if (id == 169) skillInitialization.magicRate += amount;
        else if (id == 170) skillInitialization.magicRate += amount;
        else if (id == 103) skillInitialization.buffRate += amount;
        else if (id == 171) skillInitialization.buffRate += amount;
        else if (id == 172) skillInitialization.buffRate += amount;
        else if (id == 173) skillInitialization.buffRate += amount;
        else if (id == 174) skillInitialization.buffRate += amount;
        else if (id == 175) skillInitialization.buffRate += amount;
        else if (id == 176) skillInitialization.buffRate += amount;
        else if (id == 177) skillInitialization.buffRate += amount;
        else if (id == 178) skillInitialization.buffRate += amount;
        else if (id == 179) skillInitialization.buffRate += amount;
        else if (id == 180) skillInitialization.buffRate += amount;
        else if (id == 71) skillInitialization.extraAttack += amount + 100;
        else if (id == 102) skillInitialization.recovery += 
            aRealHPFlag.getRecovery() + amount + 100;
        else if (id == 1) scriptState.statBonuses[5][0] += ((aRealHPFlag.maxHp * amount) / 100);
        else if (id == 1001) scriptState.statBonuses[5][0] += amount + 100;
        else if (id == 2) scriptState.statBonuses[5][1] += ((aRealHPFlag.maxMp * amount) / 100);
        else if (id == 1002) scriptState.statBonuses[5][1] += amount + 100;
        else if (id == 3) scriptState.statBonuses[5][2] += ((aRealHPFlag.attack * amount) / 100);
        else if (id == 1003) scriptState.statBonuses[5][2] += amount + 100;
        else if (id == 4) scriptState.statBonuses[5][3] += ((aRealHPFlag.defense * amount) / 100);
        else if (id == 1004) scriptState.statBonuses[5][3] += amount + 100;
        else if (id == 5) scriptState.statBonuses[5][4] += ((aRealHPFlag.magicAttack * amount) / 100);
        else if (id == 1005) scriptState.statBonuses[5][4] += amount + 100;
        else if (id == 6) scriptState.statBonuses[5][5] += ((aRealHPFlag.magicDefense * amount) / 100);
        else if (id == 1006) scriptState.statBonuses[5][5] += amount + 100;
        else if (id == 7) scriptState.statBonuses[5][6] += ((aRealHPFlag.hitRate * amount) / 100);
        else if (id == 1007) scriptState.statBonuses[5][6] += amount + 100;
        else if (id == 8) scriptState.statBonuses[5][7] += ((aRealHPFlag.evasion * amount) / 100);
        else if (id == 1008) scriptState.statBonuses[5][7] += amount + 100;
        else if (id == 9) scriptState.statBonuses[5][8] += ((aRealHPFlag.agility * amount) / 100);
        else if (id == 1009) scriptState.statBonuses[5][8] += amount + 100;
        else if (10 <= id && id < 19) {
            scriptState.defenseBonuses[5][id - 10 + 0] += amount;
        } else if (19 <= id && id < 22) {
            scriptState.elementDefense[5][2 - (id - 19)] += amount;
        } else if (22 <= id && id < 31) {
            scriptState.attackBonuses[5][id - 22 + 0] += amount;
        } else if (31 <= id && id < 34) {
            scriptState.elementAttack[5][2 - (id - 31)] += amount;
        } else if (34 <= id && id < 43) {
            scriptState.statusFlags[5] |= MathUtil2.bitIf(id - 34, isValidLevel);
        } else if (43 <= id && id < 46) {
            scriptState.elementFlags[5] |= MathUtil2.bitIf(id - 43, isValidLevel);
        } else if (46 <= id && id < 55) {
            int mcap;
            mcap = aRealHPFlag.rank / 10;
            if (mcap < 10) mcap = 10;

            // The element rates for buffs use the same rank-based floor as applyBonus, with the
            // actor's rate scaled by the shifted amount as a percentage.
            scriptState.elementRates[5][id - 46 + 0] += (scriptState.elementRates[0][id - 46 + 0] + scriptState.elementRates[5][id - 46 + 0] + (
                amount * aRealHPFlag.elementRates[id - 46 + 0]) / 100 + mcap);

            if (47 == id) 
            {
                scriptState.elementRates[5][5] += ((scriptState.elementRates[0][5] + scriptState.elementRates[5][5] +
                    ((amount * aRealHPFlag.elementRates[5]) / 100)) + mcap);
            }
        } else if (57 <= id && id < 66) {
            scriptState.statusRates[5][id - 57 + 0] += amount;
        }
    }

    /**
     * Clears the accumulated bonus arrays and flags before a recalculation. Level goes back to 100
     * and turn priority to 5, the base that formation rows shift by one.
     */
    public static void resetStats(Actor2 unit) {
        MathUtil2.fill(unit.attackBonuses, 0, 9);
        MathUtil2.fill(unit.elementAttack, 0, 3);
        MathUtil2.fill(unit.defenseBonuses, 0, 9);
        MathUtil2.fill(unit.elementDefense, 0, 3);
        MathUtil2.fill(unit.elementRates, 0, 14);
        MathUtil2.fill(unit.statusRates, 0, 14);

        unit.damageBonus = 0;
        unit.hpRegen = 0;
        unit.mpRegen = 0;

        unit.statusFlags = 0;
        unit.elementFlags = 0;

        unit.level = 100;
        unit.turnPriority = 5;
    }

    /**
     * Applies the reply to a queued creation; context is {Game2, Integer queue index, Requirement,
     * wrapper entry}. The reply holds a serial mark, an int that is skipped, and an unsigned byte
     * count. The requirement's id leaves the queue and the completed count rises, and a wrapper is
     * consumed, whatever the outcome. A non-zero mark means an item was created, and the resulting
     * stack must match the server's serial and count. The call completes with whether one was
     * made.
     */
    public static void restoreCreate(BooleanCall req, Object[] params, DataInput in)
        throws IOException
    {
        Game2 peg;
        int index;
        Requirement action;
        Entry wrapper;

        peg = (Game2)params[0];
        index = ((Integer)params[1]).intValue();
        action = (Requirement)params[2];
        wrapper = (Entry)params[3];

        int recIndex;
        long mark;

        recIndex = MathUtil2.indexOfRange(peg.queues[index], 0,
            peg.queueSizes[index], action.id);

        mark = in.readLong();

        in.readInt();
        int n;
        n = in.readUnsignedByte();

        MathUtil2.removeAt(peg.queues[index], 0, peg.queueSizes[index], recIndex);

        peg.queueSizes[index]--;
        peg.completedCount++;

        if (wrapper != null) {
            Inventory.instance.items.remove(wrapper, 1);
            EventLog.instance.logDetailed(28, wrapper, -1, 0, 
                mark == 0L ? "" : "", "", false);
        }

        if (mark != 0L) {
            Entry addedItem = 
                Inventory.instance.items.add(action, 1);
            EventLog.instance.logDetailed(28, addedItem, 1, 0, "", "", false);
            if (addedItem.serialId != mark || 
                addedItem.getCount() != n) {
                throw new RuntimeException();
            }
        }

        EventLog.instance.nextTurn();

        // Equivalent to displayActor != null and the selected index being this queue, so the
        // display is refreshed only when it shows this queue.
        if (!(peg.displayActor == null || peg.getSelectedIndex() != index)) {
            peg.showActor(peg.displayActor, index);
        }

        req.complete(mark != 0L);
    }

    /**
     * Applies a combine reply started by createCombineCall. The first byte is the outcome flag and
     * the second a quality value. The cost and any extra entry are always spent. Flags 0 and 1
     * both destroy the combined material, with different messages. Only flag 0 attaches the
     * material's bonus to the weapon's next bonus slot and, for slot-0 equipment, sets its
     * quality. Other flag values change nothing more.
     */
    public static void restoreCombine(
        EffectCall action, Object[] params, DataInput in)
        throws IOException
    {
        Entry localWeapon;
        Entry wrapper;
        int successProb;
        Entry addedItem;

        int slotType;
        int flag;
        Inventory inventory;

        localWeapon = (Entry)params[0];
        wrapper = (Entry)params[1];
        successProb = ((Integer)params[2]).intValue();
        addedItem = (Entry)params[3];
        slotType = EquipIndex.combineCost(localWeapon, wrapper, successProb);

        inventory = Inventory.instance;

        flag = in.readUnsignedByte();

        boolean isDestroyed = false;

        int amount = 
            in.readUnsignedByte();
        if (flag == 0 || flag == 1) {
            isDestroyed = true;
        }

        inventory.spendGold(slotType);

        if (addedItem != null) {
            inventory.items.remove(addedItem, 1);
            Game.instance.postMessage
                (MathUtil2.replace(Strings.get(408), 
                "", addedItem.getDisplayName()), 8);
        }

        if (isDestroyed) {
            inventory.items.remove(wrapper, 1);

            String message =
                flag == 0 ?
                MathUtil2.replace(Strings.get(409), "", 
                    wrapper.getDisplayName()) : 
                MathUtil2.replace(Strings.get(410), "", 
                    wrapper.getDisplayName());

            Game.instance.postMessage(message, 8);
        }

        int oldAmount;
        oldAmount = localWeapon.bonusCount;

        if (flag == 0) {
            Material recipeType;
            recipeType = (Material)wrapper.item;

            // Writes at bonusCount, so the bonus arrays must have room past the current count.
            localWeapon.bonusIds[oldAmount] = recipeType.bonusId;
            localWeapon.bonusValues[oldAmount] = recipeType.bonusValue;
            localWeapon.bonusCount++;
            localWeapon.revision++;

            if (localWeapon.getData().slot == 0) {
                localWeapon.quality = amount;
            }
        }

        action.apply(flag);
    }

    /**
     * The whole stack of the entry is removed, and the slot state is read into the next free slot,
     * with slotCount advancing by one.
     */
    public static void restoreStart(Object[] params, DataInput in)
        throws IOException
    {
        Game2 peg;
        Entry entry;
        int index;

        peg = (Game2)params[0];
        entry = (Entry)params[1];
        index = ((Integer)params[2]).intValue();

        if (entry != null) {
            Inventory.instance.items.remove(entry, entry.getCount());
        }

        peg.readSlot(peg.slotCount++, in, index, 0, "");
        peg.refresh();
    }

    /** A living actor uses his abilities; a battle's members, frozen where they stand (Battle.addMember), too. */
    public static boolean canUse(Ability ability, Actor2 actor)
    {
        // The ability argument plays no part; only the actor's death state decides.
        return !actor.isDeadState();
    }

    public static boolean canAffordSkill(Skill skill, Actor2 actor)
    {
        // Example: a skill with rate 30 needs at least 30 MP at level 100.
        return actor.mp >= getSkillCost(skill, actor);
    }

    /**
     * Rounds the stage down to a multiple of 16, unless it is already one or is 0 or 1, which give
     * -1. Examples: 20 gives 16, 5 gives 0, 32 gives -1, 1 gives -1.
     */
    public static int getBaseIndex(int stage)
    {
        return stage % 16 > 0 && stage > 1 ? stage / 16 * 16 : -1;
    }

    public static void runStartup()
    {
        Startup.run();
    }

    /**
     * Same as setTurn, but passes false as the last request argument.
     */
    public static void setTurnUnflagged(int i, int profitPrefixSId)
    {
        BattleStats.instance.setTurn(LocalPlayer.localInstance, profitPrefixSId);
        if (Game.connected) {
            NetRequests.instance.requestTurn(
                i, 0, profitPrefixSId, null, 0, false);
        }
    }

    /**
     * Floors the combat stats at 0, the maxima at 1 and the attack count at 1, then cuts current
     * HP and MP down to the new maxima. Turn priority stays within 1 to 20, bonuses within plus or
     * minus 30000, and element and status rates within -100 to 100.
     */
    public static void clampStats(Actor2 unit)
    {
        unit.attack = Math.max(0, unit.attack);
        unit.evasion = Math.max(0, unit.evasion);
        unit.magicAttack = Math.max(0, unit.magicAttack);
        unit.agility = Math.max(0, unit.agility);
        unit.hitRate = Math.max(0, unit.hitRate);
        unit.defense = Math.max(0, unit.defense);
        unit.magicDefense = Math.max(0, unit.magicDefense);
        unit.maxHp = Math.max(1, unit.maxHp);
        unit.maxMp = Math.max(1, unit.maxMp);
        // HP goes through setHp rather than the field, so any logic in that setter runs.
        unit.setHp(Math.min(unit.getHp(), unit.maxHp));
        unit.mp = Math.min(unit.mp, unit.maxMp);
        unit.attackCount = Math.max(1, unit.attackCount);
        unit.turnPriority = MathUtil2.clamp(unit.turnPriority, 1, 20);

        for (int i = 0; i < 9; i++) {
            unit.attackBonuses[i] = MathUtil2.clamp(unit.attackBonuses[i], -30000, 30000);
            unit.defenseBonuses[i] = MathUtil2.clamp(unit.defenseBonuses[i], -30000, 30000);
        }

        for (int i = 0; i < 3; i++) {
            unit.elementAttack[i] = MathUtil2.clamp(unit.elementAttack[i], -30000, 30000);
            unit.elementDefense[i] = MathUtil2.clamp(unit.elementDefense[i], -30000, 30000);
        }

        for (int i = 0; i < 14; i++) {
            unit.elementRates[i] = MathUtil2.clamp(unit.elementRates[i], -100, 100);
            unit.statusRates[i] = MathUtil2.clamp(unit.statusRates[i], -100, 100);
        }
    }

    /**
     * Applies the reply to an expedition's return. Context is {Game2, Integer index, ItemBuffer},
     * and a script event carries the expedition's id and name. The reply holds a drop count and,
     * for each drop, a serial, an id looked up in the buffer, and an amount; each stack that
     * results locally must have the server's serial. A trailing boolean says whether slot state
     * follows. The call is applied with the drop count.
     */
    public static void restoreRaid(
        EffectCall output, Object[] params, DataInput in)
        throws IOException
    {
        Game2 peg;
        int index;
        ItemBuffer itemBuffer;

        peg = (Game2)params[0];
        index = ((Integer)params[1]).intValue();
        itemBuffer = (ItemBuffer)params[2];

        ScriptEvents.get().fire(
            "on_ensei_return",
            new Object[]{
                new Integer(peg.expeditionIds[index]), 
                peg.expeditionNames[index]
            }
        );

        ItemList item;
        item = Inventory.instance.items;

        int r1 = in.readUnsignedByte();
        for (int i = 0; i < r1; ++i) {
            long mark = in.readLong();

            Requirement dropRequirement;
            dropRequirement = itemBuffer.find(in.readInt());

            int amount;
            amount = in.readUnsignedByte();

            Game.instance.showMessage(MathUtil2.replace(
                Strings.get(413), "", 
                    dropRequirement.name));

            Entry droppedEntry;
            droppedEntry = item.add(dropRequirement, amount);
            if (droppedEntry.serialId != mark) {
                throw new RuntimeException(); 
            }
        }

        if (in.readBoolean()) {
            peg.readSlot(index, in, 
                peg.savedStates[index], 0, "");
        }

        output.apply(r1);
    }

    /**
     * Each event gets the next value of the shared counter as its id and a fixed kind code, and is
     * wrapped in a spawner added to Stats.
     */
    public static EffectEvent createEffectEvent(int intervalIndex, int distIdx2)
    {
        Config config;
        config = Config.instance;
        config.eventCounter = config.eventCounter + 1;

        EffectEvent ev;
        ev = new EffectEvent(
            config.eventCounter,
            34, 
            intervalIndex, 
            distIdx2, 
            0);

        EffectSpawner s;
        s = new EffectSpawner(15, ev);
        Stats.instance.add(s);
    
        return ev;
    }

    /**
     * Returns the player to stage 1. The stage history is emptied, which lifts changeStage's limit
     * again, while stageChanges still counts this reset. All unlocks are cleared and a fresh
     * stage-1 list is created. Unlike changeStage, there is no rank bonus and no unlock
     * carry-over.
     */
    public static void resetGame()
    {
        Config3 peg5;
        Inventory inventory;
        Config2 crossTimes;
        Config config;
        Effects effects;

        inventory = Inventory.instance;
        peg5 = LocalPlayer.localInstance;
        crossTimes = Config2.instance;
        config = Config.instance;
        effects = Effects.instance;

        config.stageHistory = new int[0];
        config.stageChanges = config.stageChanges + 1;

        inventory.clearUnlocks();
        inventory.createUnlocks(1);

        peg5.stage = 1;
        crossTimes.setStage(1);
        recalcStats(peg5, true);
        effects.trigger(
            GameConfig.EVENT_STAGE_CHANGE, peg5);

        if (Game.connected) {
            NetRequests.instance.requestStageChange(
                1);
        }
    }

    /**
     * Lists the stages whose unlocks carry into this stage. Examples: 23 has row 5, giving {16,
     * 19, 21, 23}; 20 has row 3, giving {16, 18, 20}; 5 gives {0, 5}; 16 has base -1, giving {16}.
     */
    public static int[] getSkillTargets(int stage)
    {
        int i = getGroupRow(stage);
        int base = getBaseIndex(stage);

        int[] arr;

        if (i >= 4) {
            arr = new int[]{base, 
                stage - 4, stage - 2, stage};
        } else if (i >= 3) {
            arr = new int[]{base, stage - 2, stage};
        } else {
            if (base < 0) arr = new int[]{stage};
            else arr = new int[]{base, stage};
        }

        return arr;
    }

    /**
     * Stages below 16 are row 0; above that the row comes from the position within the block of
     * 16. Examples: 16 gives 1, 20 gives 3, 31 gives 9.
     */
    public static int getGroupRow(int stage)
    {
        int i = (
            (stage >= 16) ? 
            (stage % 16 + 3) / 2 : 0);

        return i;
    }

    /**
     * A placeholder NPC with an empty name, registered in the global actor list.
     */
    public static Actor2 createEmptyUnit()
    {
        Actor2 unit = new NpcActor();
        unit.placeholder = true;
        unit.name = "";

        ActorList.instance.add(unit);
        return unit;
    }

    /**
     * Example: stage 18 is row 2, giving 5 points; stage 10 is row 0 and stage 23 is row 5, both
     * giving 0.
     */
    public static int getRankBonus(int i)
    {
        int g = getGroupRow(i);
        
        int j = 0;
        if (g == 3) j = 6;
        else if (g == 2) j = 5;
        else if (g == 1) j = 4;

        return j;
    }

    /**
     * Removes transient, battle-spawned and summoned actors, sparing a summoned actor that is the
     * current display actor. The i-- compensates for the shift after each removal. It then hides
     * the display actor and takes the field scene and its UI out of Stats. restoreBattleUnits
     * undoes the visibility and Stats changes, but not the removed actors.
     */
    public static void clearBattleUnits()
    {
        ActorList people;
        people = ActorList.instance;

        for (int i = 0; i < people.size(); ++i) 
        {
            Actor2 actor = people.get(i);

            if (actor.isTransient() || actor.spawnedInBattle || 
                (actor.isSummoned() && 
                actor != Game2.instance.displayActor)) 
            {
                actor.disposed = true;
                people.remove((Entity) actor);

                i--;
            }
        }

        people.cleanup();
        if (Game2.instance != null && Game2.instance.displayActor != null) {
            Game2.instance.displayActor.visible = false;
        }

        Stats stats;
        stats = Stats.instance;

        // FieldScene.current must be set, or this throws.
        stats.remove(FieldScene.current);
        stats.remove(FieldScene.current.ui);

        return;
    }

    public static void restoreBattleUnits()
    {
        Stats stats;
        stats = Stats.instance;

        // Adds the scene and its UI only if absent, so calling this twice does not register them
        // twice.
        if (Game2.instance != null && 
            Game2.instance.displayActor != null) {
            Game2.instance.displayActor.visible = true;
        }

        if (!stats.contains(FieldScene.current)) {
            stats.add(FieldScene.current);
        }

        if (!stats.contains(FieldScene.current.ui)) {
            stats.add(FieldScene.current.ui);
        }

        return;
    }

    public static void removeAmbient()
    {
        Stats.instance.remove(Ambient.instance);
    }

    public static boolean isNotLocked()
    {
        // True while the field scene is out of Stats, as between clearBattleUnits and
        // restoreBattleUnits.
        return !Stats.instance.contains(FieldScene.current);
    }

    /**
     * Same counter and spawner pattern as createEffectEvent, with a different kind code and the
     * chance as its first value.
     */
    public static EffectEvent createSpecialEvent(int appearChance)
    {
        Config config;
        config = Config.instance;
        config.eventCounter = config.eventCounter + 1;

        EffectEvent ev;
        ev = new EffectEvent(
            config.eventCounter,
            30, 
            appearChance, 
            0, 
            0);

        EffectSpawner s;
        s = new EffectSpawner(15, ev);
        Stats.instance.add(s);

        return ev;
    }
    
    public static void restoreAmbient()
    {
        Stats stats;
        stats = Stats.instance;

        // Adds the ambient only if absent, so repeated calls keep a single instance in Stats.
        if (!stats.contains(Ambient.instance)) {
            stats.add(Ambient.instance);
        }
    }

    public static Component createDialogWindow()
    {
        // The window is pushed on the UI root before it is shown.
        Component view = new Component();
        Setting.instance.root.push(view);
        view.show();

        return view;
    }

    public static PlayerDialog createEmptyView()
    {
        return new PlayerDialog(
            Setting.instance.root, 0, false);
    }

    public static void openMenu()
    {
        new MenuUi(Setting.instance.root);
    }

    /**
     * Unlocks two fixed ids in the stage-1 unlock list and, when connected, tells the server.
     */
    public static void unlockDefaults()
    {
        UnlockList unlocks;
        unlocks = Inventory.instance.getUnlocks(1);

        unlocks.unlock(unlocks.indexOf(110001));

        unlocks.unlock(unlocks.indexOf(160001));

        if (Game.connected) {
            NetRequests.instance.requestUnlockDefaults(100);
        }
    }

    /**
     * Same counter and spawner pattern as the other event factories, with no extra values.
     */
    public static EffectEvent createWaitEvent()
    {
        Config config;
        config = Config.instance;

        config.eventCounter = config.eventCounter + 1;
        EffectEvent event;
        event = new EffectEvent(
            config.eventCounter, 31, 0, 0, 0);

        EffectSpawner s;
        s = new EffectSpawner(15, event);
        Stats.instance.add(s);

        return event;
    }

    /**
     * Counterpart to setBattleInfo: marks the info inactive, drops its text and bumps revision so
     * observers notice.
     */
    public static void clearWaitState()
    {
        BattleStats skillInitialization;
        skillInitialization = BattleStats.instance;

        skillInitialization.active = false;
        skillInitialization.text = null;
        skillInitialization.revision = 
            skillInitialization.revision + 1;
    }
}
