package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Finds the pay client's resources by name in the application's package.
 */
public final class PayResources {
    private PayResources() {
    }

    private static Context context() {
        return AppContextHolder.getInstance().getApplication();
    }

    public static int id(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The string of that name, or "" when there is none. */
    public static String getString(String name) {
        int id = id(context(), "string", name);
        return id == 0 ? "" : context().getString(id);
    }

    public static int getDrawableId(String name) {
        return id(context(), "drawable", name);
    }

    public static Drawable getDrawable(String name) {
        return context().getResources().getDrawable(getDrawableId(name), null);
    }

    public static View getLayoutView(Activity activity, String name) {
        return activity.getLayoutInflater().inflate(id(activity, "layout", name), null);
    }

    /** The folder of the CP config that is downloaded and unpacked. */
    public static String getCachePath() {
        return context().getFilesDir().getAbsolutePath() + "/selrovan_pay";
    }

    public static String getCacheFilePath() {
        return getCachePath() + "/config.cache";
    }
}
