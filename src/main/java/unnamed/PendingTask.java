package unnamed;

/** A piece of work that finishes later (a request to the server); isDone once it has. */
public class PendingTask {
    private volatile boolean done;

    public void finish() {
        this.done = true;
    }

    public boolean isDone() {
        return this.done;
    }
}
