package unnamed;

public class ScreenOverlay {
}
