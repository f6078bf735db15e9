package unnamed;

/**
 * The key layout: whether the device has the slide-out game pad.
 */
public class KeyConfig {
    private static boolean xperiaPlay;

    public static void setXperiaPlay(boolean on) {
        xperiaPlay = on;
    }

    public static boolean isXperiaPlay() {
        return xperiaPlay;
    }
}
