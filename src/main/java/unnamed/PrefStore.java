package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay client's stored values: one shared-preferences file, "selrovan_pay_default" unless
 * another is named.
 */
public final class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        this(context, "selrovan_pay_default");
    }

    public PrefStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public final boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public final void clear() {
        prefs.edit().clear().commit();
    }
}
