package unnamed;

public class Platform2 {
    public static int getPlatformMode() { return 0; }
    public static int getRevision() { return 0; }
    public static boolean isOnline() { return false; }
}
