package unnamed;

import android.content.SharedPreferences;

/**
 * The app's preferences file of that name (StringUtil.toPrefsName).
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(String name) {
        this.prefs = DojaSystem.activity.getSharedPreferences(name, 0);
    }

    public boolean getBoolean(String key, boolean def) {
        return this.prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return this.prefs.getString(key, def);
    }
}
