package unnamed;

public class BattleRules {
    public float damageRate;
    public float healRate;
    public static BattleRules instance;
    public static int threshold;
    public void applyDamage(Actor a0, int a1) { }
}
