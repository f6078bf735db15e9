package unnamed;

public class ScreenOverlay implements Updatable, Renderable {

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
