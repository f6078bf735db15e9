package unnamed;

/** Status conditions, one bit each in a unit's statusFlags. */
public class StatusOps implements Updatable {
    public static boolean hasStatus(Actor unit, int status) {
        return (unit.statusFlags >> status & 1) != 0;
    }

    /** A living unit that does not have the status yet can take it. */
    public static boolean canApply(Actor unit, int status) {
        return unit.alive && !hasStatus(unit, status);
    }

    public static void apply(Actor unit, int status) {
        unit.statusFlags |= 1 << status;
    }

    public static void clearStatuses(Actor unit) {
        unit.statusFlags = 0;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
