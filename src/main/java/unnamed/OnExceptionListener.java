package unnamed;

/** Told when a request could not be sent or read. */
public interface OnExceptionListener {
    void onException(int requestId, int status, Exception e);
}
