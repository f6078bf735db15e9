package unnamed;

import java.util.Vector;

/**
 * The action an actor is carrying out: the queued entries (current() is the first), the members
 * it reaches with the effect types and values per member, and the charge "bubble" shown over the
 * actor while it builds up.
 */
public class BattleContext {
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
        /** Charges the bubble can hold; 0 for none. */
        public int maxCount;
    }

    public final Actor user;
    public Actor2 owner;
    public Actor[] members = new Actor[0];
    public Actor2[] targets = new Actor2[0];
    public int[] kinds = new int[0];
    public int[][] effectTypes = new int[0][];
    public int[][] effectValues = new int[0][];
    public int[] results = new int[0];
    public int level;
    public int rounds;
    public unnamed.Entry item;
    public String skillName = "";
    public boolean pending;
    /** Charges built up in the bubble. */
    public int count;

    private final Vector entries = new Vector();
    private BubbleInfo bubble;
    private boolean shown;

    public BattleContext(Actor user) {
        this.user = user;
        if (user instanceof Actor2) owner = (Actor2) user;
    }

    public BattleContext() {
        this(null);
    }

    public void add(Entry e) {
        entries.addElement(e);
    }

    public Entry current() {
        return entries.isEmpty() ? null : (Entry) entries.elementAt(0);
    }

    public boolean hasKind() {
        return !entries.isEmpty();
    }

    public int size() {
        return targets.length;
    }

    public int memberCount() {
        return members.length;
    }

    /** True while member j is still in the action (not yet finished). */
    public boolean canAct(int j) {
        return j < results.length && results[j] < 0;
    }

    public boolean isActive() {
        return pending || !entries.isEmpty();
    }

    public boolean isShown() {
        return shown;
    }

    /** Starts an action of the given target type on the targets; false when there are none. */
    public boolean start(int targetType, Actor2[] targets, int rounds, boolean show) {
        if (targets == null || targets.length == 0) return false;
        this.targets = targets;
        this.members = targets;
        this.rounds = rounds;
        this.kinds = new int[targets.length];
        this.effectTypes = new int[targets.length][0];
        this.effectValues = new int[targets.length][0];
        this.results = new int[targets.length];
        java.util.Arrays.fill(results, -1);
        Entry e = new Entry();
        e.type = targetType;
        e.active = true;
        entries.addElement(e);
        pending = true;
        shown = show;
        return true;
    }

    /** Records the result for target i; the action ends once every target has one. */
    public void finishTarget(int i, int result) {
        results[i] = result;
        for (int r : results) {
            if (r < 0) return;
        }
        if (!entries.isEmpty()) entries.removeElementAt(0);
        shown = false;
        pending = false;
    }

    public boolean hasBubble() {
        return bubble != null;
    }

    public BubbleInfo getBubbleInfo() {
        return bubble;
    }

    public void setBubble(int maxCount) {
        bubble = new BubbleInfo();
        bubble.maxCount = maxCount;
        count = 0;
    }

    public void clearBubble() {
        bubble = null;
        count = 0;
    }

    /** Drops finished entries each frame. */
    public void update(AdManager manager) {
        while (!entries.isEmpty() && !((Entry) entries.elementAt(0)).active) {
            entries.removeElementAt(0);
        }
    }
}
