package unnamed;

public class StatusOps implements Updatable {
    public static void apply(Actor a0, int a1) { }
    public static void apply(LocalPlayer a0) { }
    public static boolean canApply(Actor a0, int a1) { return false; }
    public static void clearStatuses(Actor a0) { }
    public static boolean hasStatus(Actor2 a0, int a1) { return false; }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
