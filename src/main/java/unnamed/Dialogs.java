package unnamed;

public class Dialogs implements Updatable, Renderable {
    public static void getInstance() { }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
