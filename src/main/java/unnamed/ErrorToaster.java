package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user of errors and results with a toast: a string resource, a text, or the message
 * of a request's result code (nothing when the request's callback was cancelled).
 */
public final class ErrorToaster {
    private static Toast last;

    private ErrorToaster() {
    }

    /** The message of a request's result code. */
    static String messageOf(int code) {
        switch (code) {
            case -2:
                return "Network error, please try again";
            case -3:
                return "The server's answer could not be read";
            case -5:
                return "Invalid parameters";
            case -11:
                return "Please log in first";
            case 2:
                return "Your session has ended, please log in again";
            case -104:
            case 101:
                return "Wrong account or password";
            case 102:
                return "This account already exists";
            case 103:
                return "Wrong verify code";
            default:
                return "Request failed (" + code + ")";
        }
    }

    public static void toast(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        last = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        last.show();
    }

    public static void show(Context context, int resId) {
        toast(context, context.getString(resId));
    }

    /** Shows the message unless the callback was cancelled. */
    public static void showErrorWithCallback(ResultCallback callback, Context context, int resId) {
        if (callback == null || !callback.isCancelled()) {
            show(context, resId);
        }
    }

    /** Shows the message of a failed request's result code, unless its callback was cancelled. */
    public static void show(ResultCallback callback, Context context, int code) {
        if (callback == null || !callback.isCancelled()) {
            toast(context, messageOf(code));
        }
    }

    public static void cancelToasts(Context context) {
        if (last != null) {
            last.cancel();
            last = null;
        }
    }
}
