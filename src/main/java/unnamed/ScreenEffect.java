package unnamed;

/** A full-screen effect over the field (a flash or a fade); the latest made is current. */
public class ScreenEffect implements Updatable, Renderable {
    public static ScreenEffect current;
    public boolean fullScreen;
    public int color;
    public int alpha;

    public ScreenEffect() {
        current = this;
    }

    public boolean isFullScreen() {
        return fullScreen && alpha >= 255;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
        if (current == this) current = null;
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
        if (alpha > 0) {
            canvas.setColor((alpha << 24) | (color & 0xffffff));
            canvas.fillRect(0, 0, Screen.getWidth(), Screen.getHeight());
        }
    }
}
