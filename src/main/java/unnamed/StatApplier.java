package unnamed;

/**
 * Changes a unit's hit points by an amount (negative for damage, Integer.MIN_VALUE to bring them
 * to zero) within [0, max], and keeps the last change for the field's damage display.
 */
public class StatApplier implements Updatable {
    public static final StatApplier INSTANCE = new StatApplier();
    public static final StatApplier instance = INSTANCE;
    public Actor lastTarget;
    public int lastAmount;

    public void apply(int amount, Actor target) {
        int hp = target.getHp();
        int next = amount == Integer.MIN_VALUE ? 0 : (int) Math.max(0L, Math.min((long) target.maxHp, (long) hp + amount));
        target.setHp(next);
        lastTarget = target;
        lastAmount = next - hp;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
        lastTarget = null;
    }
}
