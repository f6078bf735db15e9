package unnamed;

/** Told when a request could not be sent or read; its implementers take it as onError or onRequestError. */
public interface ErrorListener {
    default void onError(int requestId, int status, Exception exception) {
        onRequestError(requestId, status, exception);
    }

    default void onRequestError(int requestId, int status, Exception exception) {
        onError(requestId, status, exception);
    }
}
