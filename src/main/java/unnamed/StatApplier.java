package unnamed;

public class StatApplier implements Updatable {
    public static StatApplier INSTANCE;
    public static StatApplier instance;
    public void apply(int a0, Actor a1) { }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
