package unnamed;

/** The damage scale of the current stage's group, in percent. */
public class BattleSettings {
    public static int damageScale = 100;
}
