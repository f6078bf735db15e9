package unnamed;

/** A request that the server (or the game at once, when offline) completes without a result. */
public class ActionSink {
    public Object[] context;
    private boolean done;

    public void complete() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
