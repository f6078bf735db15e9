package unnamed;

/** A crafting request completed with a result code (0 success); a pending task of the menus. */
public class EffectCall extends BattleState {
    public Object[] context;
    private boolean done;
    private int result;

    public void complete(int result) {
        this.result = result;
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public int getResult() {
        return result;
    }
}
