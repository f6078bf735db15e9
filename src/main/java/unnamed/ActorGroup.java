package unnamed;

/**
 * The units taking part in the current encounter with their kind (1 and 2 mark the special
 * ones); a unit is found by its id, kept in maxHealth.
 */
public class ActorGroup {
    public static ActorGroup instance = new ActorGroup();

    public int count;
    public Actor2[] members = new Actor2[8];
    public int[] kinds = new int[8];

    public void add(Actor2 actor, int kind) {
        if (count == members.length) {
            Actor2[] m = new Actor2[count * 2];
            int[] k = new int[count * 2];
            System.arraycopy(members, 0, m, 0, count);
            System.arraycopy(kinds, 0, k, 0, count);
            members = m;
            kinds = k;
        }
        members[count] = actor;
        kinds[count++] = kind;
    }

    public Actor2 get(int i) {
        return members[i];
    }

    public int size() {
        return count;
    }

    public int indexOf(int id) {
        for (int i = 0; i < count; i++) {
            if (members[i].maxHealth == id) return i;
        }
        return -1;
    }
}
