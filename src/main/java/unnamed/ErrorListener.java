package unnamed;

/** Told when a request could not be sent or read. */
public interface ErrorListener {
    void onError(int requestId, int status, Exception exception);
}
