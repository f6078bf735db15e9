package unnamed;

/** Decides whether an item may be used by one unit on another in the current turn. */
public class ItemUse {
    public static final ItemUse instance = new ItemUse();
    private int usedThisTurn;

    public void reset() {
        usedThisTurn = 0;
    }

    /** A living user may use an item on a living target, once per turn. */
    public boolean canUse(Actor2 user, Actor2 target, int item) {
        return user != null && target != null && user.alive && target.alive && usedThisTurn == 0;
    }

    public void markUsed() {
        usedThisTurn++;
    }
}
