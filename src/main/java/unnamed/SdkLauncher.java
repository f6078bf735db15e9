/*
 * Creates and shows SDK view controllers by type code, keeping the current one in the static
 * instance so release() can tear it down.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class SdkLauncher {

    public static void release(){
        if (instance != null){
            instance.release();
            // Clearing the field makes a second release() a no-op, and it only reaches the
            // controller most recently stored here.
            instance = null;
        }
    }

    public static void start(int type, Context context) {
        startWithParams(type, context, null);
    }

    public static void startWithParams(int type, Context context, JSONObject params) {
        // Only type 1 is handled, building a UcidLoginViewCtrl; any other type leaves instance
        // unchanged.
        switch (type) {
            case 1:
                instance = new UcidLoginViewCtrl(context);
                instance.showView();
                break;
            default:
                break;
        }

    }

    public static SdkViewController instance = null;
}
