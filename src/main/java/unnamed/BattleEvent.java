package unnamed;

public class BattleEvent implements Updatable {
    public BattleEvent(Battle2 a0) { }
    public BattleEvent() { }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
