package unnamed;

public class ScreenEffect {
    public static ScreenEffect current;
    public boolean isFullScreen() { return false; }
}
