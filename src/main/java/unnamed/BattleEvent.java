package unnamed;

public class BattleEvent {
    public BattleEvent(Battle2 a0) { }
    public BattleEvent() { }
}
