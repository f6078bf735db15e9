package unnamed;

import android.content.Context;
import android.util.Log;

/** The SDK's log, under its two spellings. */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg, Context context) {
        Log.i(tag == null ? "nd" : tag, msg);
    }

    public static void error(String tag, String msg, Context context) {
        Log.e(tag == null ? "nd" : tag, msg);
    }
}
