package unnamed;

/**
 * How this build of the engine runs: altMode picks the other sound players and start
 * (GameStarter); instance is the debug settings page's state while it is shown.
 */
public class BuildFlags {
    public static boolean altMode = false;
    public static BuildFlags instance;
    /** Set when the settings page is left without confirming. */
    public boolean cancelled;
}
