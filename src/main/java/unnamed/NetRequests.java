package unnamed;

import java.util.Vector;

/**
 * The crafting and battle requests sent to the game server while connected. Each request is
 * queued as Object[]{name, arguments} for the game client to send; the requests that wait for an
 * answer return the pending call the answer completes.
 */
public class NetRequests {
    public static NetRequests instance = new NetRequests();
    public final Vector sent = new Vector();

    private void send(String name, Object[] args) {
        sent.addElement(new Object[] {name, args});
    }

    private static Integer i(int v) {
        return Integer.valueOf(v);
    }

    public ActionSink requestAction(Object[] context, Game2 owner, int key) {
        send("action", new Object[] {owner, i(key)});
        ActionSink a = new ActionSink();
        a.context = context;
        return a;
    }

    public ActionSink requestEquip(Object[] context, Game2 owner, Entry entry, int slot) {
        send("equip", new Object[] {owner, entry, i(slot)});
        ActionSink a = new ActionSink();
        a.context = context;
        return a;
    }

    public BooleanCall requestCreate(Object[] context, Game2 owner, int index, Entry input, Requirement action) {
        send("create", new Object[] {owner, i(index), input, action});
        BooleanCall c = new BooleanCall();
        c.context = context;
        return c;
    }

    public BooleanCall requestExtractSlot(boolean force, Entry entry, Material material, Entry wrapper, int cost) {
        send("extract_slot", new Object[] {Boolean.valueOf(force), entry, material, wrapper, i(cost)});
        return new BooleanCall();
    }

    public EffectCall requestCombine(boolean force, Entry a, int aCount, Entry b, int bCount, Entry result) {
        send("combine", new Object[] {Boolean.valueOf(force), a, i(aCount), b, i(bCount), result});
        return new EffectCall();
    }

    public EffectCall requestSkillCraft(boolean force, int key, Entry entry, Entry extra, int resultId, int count,
            int materialCount, Entry[] materials, int[] amounts) {
        send("skill_craft", new Object[] {Boolean.valueOf(force), i(key), entry, extra, i(resultId), i(count),
                i(materialCount), materials, amounts});
        return new EffectCall();
    }

    public EffectCall requestEffect(int type, int slot, int count, byte[] data, int dataLength, byte[] extra,
            int extraLength, byte[] tail, int tailLength, int flags) {
        send("effect", new Object[] {i(type), i(slot), i(count), data, i(dataLength), extra, i(extraLength), tail,
                i(tailLength), i(flags)});
        return new EffectCall();
    }

    public RecipeCall requestCook(int recipeSetId, int recipe, int cost, int materialCount, Entry[] materials,
            byte[] amounts) {
        send("cook", new Object[] {i(recipeSetId), i(recipe), i(cost), i(materialCount), materials, amounts});
        return new RecipeCall();
    }

    public EffectCall requestUseItem(Entry entry) {
        send("use_item", new Object[] {entry});
        return new EffectCall();
    }

    public void requestAddSlot(Entry entry, Entry material, boolean force) {
        send("add_slot", new Object[] {entry, material, Boolean.valueOf(force)});
    }

    public void requestSlotOrder(Entry entry, int[] order) {
        send("slot_order", new Object[] {entry, order});
    }

    public void requestBattle(int key, int enemyId, int rounds) {
        send("battle", new Object[] {i(key), i(enemyId), i(rounds)});
    }

    public void requestItemSkill(Entry entry, int targetId, int time) {
        send("item_skill", new Object[] {entry, i(targetId), i(time)});
    }

    public void requestMove(int id, float dx, float dy, float dz) {
        send("move", new Object[] {i(id), Float.valueOf(dx), Float.valueOf(dy), Float.valueOf(dz)});
    }

    public void requestStageChange(int stage) {
        send("stage_change", new Object[] {i(stage)});
    }

    public void requestTurn(int turn, int phase, int prefix, Object data, int extra, boolean start) {
        send("turn", new Object[] {i(turn), i(phase), i(prefix), data, i(extra), Boolean.valueOf(start)});
    }

    public void requestUnlockDefaults(int id) {
        send("unlock_defaults", new Object[] {i(id)});
    }
}
