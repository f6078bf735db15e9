package unnamed;

/** Sizes of the 240-pixel-wide design scaled to the screen. */
public class Display {
    public static int scaleX(int n) {
        return n * Screen.getWidth() / 240;
    }
}
