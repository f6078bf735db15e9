package unnamed;

import android.content.Context;

/** A request to the platform server: hands its result to the caller's callback. */
public class BaseRequest {
    protected String tag = getClass().getSimpleName();
    protected Context context;
    protected ResultCallback callback;

    /** Hands the result code and data to the callback unless it was cancelled (the response is kept by the request). */
    final void notifyResult(RequestResponse response, int code, Object data) {
        if (callback != null && !callback.isCancelled()) {
            callback.onResult(code, data);
        }
    }
}
