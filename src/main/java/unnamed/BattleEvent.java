package unnamed;

/** Keeps the field's battle in the scene's update order, right after the battle itself. */
public class BattleEvent implements Updatable {
    public final Battle2 battle;

    public BattleEvent(Battle2 battle) {
        this.battle = battle;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
