package unnamed;

/**
 * Keeps the player's control settings (the touch pad's) in the app's preferences.
 */
public class ControlHandler {
    public int getInt(String key, int def) {
        return DojaSystem.activity.getSharedPreferences("controls", 0).getInt(key, def);
    }

    public void putInt(String key, int value) {
        DojaSystem.activity.getSharedPreferences("controls", 0).edit().putInt(key, value).commit();
    }
}
