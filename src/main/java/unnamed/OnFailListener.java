package unnamed;

/**
 * Told the HTTP status of a request that the server did not answer with 200.
 */
public interface OnFailListener {
    void onStatus(int requestId, int status);
}
