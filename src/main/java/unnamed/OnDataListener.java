package unnamed;

/**
 * Told when a request's answer has arrived (its data is in the request's PendingRequest).
 */
public interface OnDataListener {
    void onSuccess(int requestId, int status);
}
