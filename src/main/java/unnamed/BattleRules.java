package unnamed;

/**
 * The battle's rates: damage and healing in percent, and the job level from which a fallen
 * leader takes no more damage.
 */
public class BattleRules {
    public static BattleRules instance = new BattleRules();
    public static int threshold = 100;
    public float damageRate = 100f;
    public float healRate = 100f;

    /** Takes the damage from the actor's hit points, not below zero. */
    public void applyDamage(Actor actor, int damage) {
        actor.setHp(Math.max(0, actor.getHp() - damage));
    }
}
