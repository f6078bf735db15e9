package unnamed;

/**
 * Told the HTTP status of a request that the server did not answer with 200. Its implementers
 * take it as onStatus, onFail or onRequestFailed.
 */
public interface OnFailListener {
    default void onStatus(int requestId, int status) {
        onFail(requestId, status);
    }

    default void onFail(int requestId, int status) {
        onRequestFailed(requestId, status);
    }

    default void onRequestFailed(int requestId, int status) {
        onStatus(requestId, status);
    }
}
