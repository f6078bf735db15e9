package unnamed;

public class EffectSpawnerHelper {
    public static void load(String a0) { }
}
