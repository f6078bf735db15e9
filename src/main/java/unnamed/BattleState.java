package unnamed;

/**
 * The state of one request to the game server: pending until its answer is read, then done with
 * the answer's status code (0 success).
 */
public class BattleState {
    private volatile boolean done;
    private int result;

    /** The answer has come with this status. */
    public void apply(int status) {
        this.result = status;
        this.done = true;
    }

    public boolean isDone() {
        return this.done;
    }

    public int getResult() {
        return this.result;
    }

    /** The status as text, for a debug line. */
    public String message() {
        return String.valueOf(getResult());
    }

    public boolean isSuccess() {
        return this.done && this.result == 0;
    }
}
