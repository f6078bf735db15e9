package unnamed;

/** Told when a request's answer has arrived (its data is in the request's ResponseData). */
public interface OnResponseListener {
    void onResponse(int requestId, int status);
}
