package unnamed;

/** A request completed with success or failure; context holds what the answer is applied to. */
public class BooleanCall {
    public Object[] context;
    private boolean done;
    private boolean result;

    public void complete(boolean result) {
        this.result = result;
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public boolean getResult() {
        return result;
    }
}
