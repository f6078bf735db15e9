package unnamed;

import android.content.Context;

/**
 * One exchange with the pay server: the request, the service path it goes to ("account",
 * "charge" or "passport"), the response it is read into and the callback that gets it.
 */
final class RequestTask {
    final Context context;
    final String path;
    final Order request;
    BaseResponse response;
    final ResponseCallback callback;

    RequestTask(Context context, String path, Order request, BaseResponse response, ResponseCallback callback) {
        this.context = context;
        this.path = path;
        this.request = request;
        this.response = response;
        this.callback = callback;
    }
}
