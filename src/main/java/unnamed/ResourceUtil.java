package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The pay client's resources by name, as its list pages ask for them.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static String getString(String name) {
        return PayResources.getString(name);
    }

    public static int getDrawableId(String name) {
        return PayResources.getDrawableId(name);
    }

    public static int getIdentifier(Activity activity, String type, String name) {
        return PayResources.getResId(activity, type, name);
    }

    public static View inflate(Activity activity, String name) {
        return PayResources.getLayoutView(activity, name);
    }
}
