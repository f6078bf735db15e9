package unnamed;

public class BattleContext {
    public int count;
    public int[][] effectTypes;
    public int[][] effectValues;
    public EquipEntry item;
    public int[] kinds;
    public int level;
    public Actor[] members;
    public Actor2 owner;
    public boolean pending;
    public String skillName;
    public Actor2[] targets;
    public Actor user;
    public BattleContext(Actor a0) { }
    public BattleContext() { }
    public boolean canAct(int a0) { return false; }
    public void clearBubble() { }
    public Entry current() { return null; }
    public void finishTarget(int a0, int a1) { }
    public BubbleInfo getBubbleInfo() { return null; }
    public Entry getKind() { return null; }
    public boolean hasBubble() { return false; }
    public boolean hasKind() { return false; }
    public boolean isActive() { return false; }
    public boolean isShown() { return false; }
    public int memberCount() { return 0; }
    public int size() { return 0; }
    public boolean start(int a0, Actor2[] a1, int a2, boolean a3) { return false; }

    /** One queued action: its id, kind, effect and data. */
    public static class Entry {
        public int id;
        public int type;
        public int effectId;
        public byte[] payload;
        public boolean active;
        public boolean isActive() { return active; }
    }

    public static class BubbleInfo {
        public int maxCount;
    }
}
