package unnamed;

/**
 * How the game's controls are set up: on, with one screen (no second display), and the
 * handler of their settings.
 */
public class ControlConfig {
    public static boolean enabled;
    public static boolean singleScreen;
    private static ControlHandler handler;

    public static void setHandler(ControlHandler h) {
        handler = h;
    }

    public static ControlHandler getHandler() {
        return handler;
    }
}
