package unnamed;

/** The outcome of a purchase sent to the server: ready once the answer came, and whether it went through. */
public class PurchaseResult {
    private boolean ready;
    private boolean success;

    /** Records the server's answer. */
    public void complete(boolean success) {
        this.success = success;
        this.ready = true;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
