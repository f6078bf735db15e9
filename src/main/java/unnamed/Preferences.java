package unnamed;

import android.content.SharedPreferences;

/**
 * The app's preferences file of that name (StringUtil.toPrefsName), over the parameters the
 * boot starts the game with ("key=value" each, GameEngine.searchPaths), which come first.
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(String name) {
        this.prefs = DojaSystem.activity.getSharedPreferences(name, 0);
    }

    /** The start parameter's value, or null when the boot gave none of that key. */
    private static String parameter(String key) {
        String[] params = GameEngine.instance == null ? null : GameEngine.instance.searchPaths;
        for (int i = 0; params != null && i < params.length; i++) {
            if (params[i].startsWith(key + "=")) return params[i].substring(key.length() + 1);
        }
        return null;
    }

    public boolean getBoolean(String key, boolean def) {
        String p = parameter(key);
        if (p != null) return p.equals("1") || p.equalsIgnoreCase("true");
        return this.prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        String p = parameter(key);
        return p != null ? p : this.prefs.getString(key, def);
    }
}
