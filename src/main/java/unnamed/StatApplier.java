package unnamed;

/**
 * The number an effect shows over a unit: the amount dealt (negative for a gain, Integer.MIN_VALUE
 * for one that brings it down); the effect itself changes the unit's points. The last one is kept
 * for the field's damage display.
 */
public class StatApplier implements Updatable {
    public static final StatApplier INSTANCE = new StatApplier();
    public static final StatApplier instance = INSTANCE;
    public Actor lastTarget;
    public int lastAmount;

    public void apply(int amount, Actor target) {
        lastTarget = target;
        lastAmount = amount;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
        lastTarget = null;
    }
}
