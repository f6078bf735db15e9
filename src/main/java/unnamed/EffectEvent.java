package unnamed;

/**
 * A timed field event: its number, kind (30 special, 31 wait, 34 interval) and three values. It is
 * also the state of its request to the server, done when the answer is read.
 */
public class EffectEvent extends BattleState {
    public final int id;
    public final int kind;
    public final int value1, value2, value3;

    public EffectEvent(int id, int kind, int value1, int value2, int value3) {
        this.id = id;
        this.kind = kind;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }
}
