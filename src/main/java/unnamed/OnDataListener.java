package unnamed;

/**
 * Told when a request's answer has arrived (its data is in the request's PendingRequest). Its
 * implementers take it as onSuccess, onData or onDataReceived.
 */
public interface OnDataListener {
    default void onSuccess(int requestId, int status) {
        onData(requestId, status);
    }

    default void onData(int requestId, int status) {
        onDataReceived(requestId, status);
    }

    default void onDataReceived(int requestId, int status) {
        onSuccess(requestId, status);
    }
}
