package unnamed;

/** What the game runs on: the platform mode and store revision, and whether it is online. */
public class Platform2 {
    public static int mode;
    public static int revision;
    public static boolean online;

    public static int getPlatformMode() { return mode; }
    public static int getRevision() { return revision; }
    public static boolean isOnline() { return online; }
}
