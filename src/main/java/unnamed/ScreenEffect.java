package unnamed;

public class ScreenEffect implements Updatable, Renderable {
    public static ScreenEffect current;
    public boolean isFullScreen() { return false; }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
