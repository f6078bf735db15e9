package unnamed;

public class MapObjects implements Updatable, Renderable {
    public static MapObjects create(MapLoader a0, Archive a1, String a2, String a3, HeightField a4, Vector2 a5) { return null; }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
