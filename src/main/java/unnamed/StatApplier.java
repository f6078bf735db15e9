package unnamed;

public class StatApplier {
    public static StatApplier INSTANCE;
    public static StatApplier instance;
    public void apply(int a0, Actor a1) { }
}
