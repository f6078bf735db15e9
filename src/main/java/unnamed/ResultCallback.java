package unnamed;

/**
 * The SDK's asynchronous result: a request or task hands its result code (0 = done) and data
 * over.
 */
public abstract class ResultCallback<T> {
    private volatile boolean cancelled;

    public void onResult(int code, Object data) {
    }

    /** After this the result is no longer wanted. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
