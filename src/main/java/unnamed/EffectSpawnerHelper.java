package unnamed;

/** Makes the effect a townsperson shows instead of a model, from the effect's file name. */
public class EffectSpawnerHelper {
    public static Effect load(String name) {
        return StatConverter.instance.loadEffect(name);
    }
}
