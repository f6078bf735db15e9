package unnamed;

public class BattleSettings {
    public static int damageScale;
}
