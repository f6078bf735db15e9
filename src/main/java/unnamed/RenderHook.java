package unnamed;

/** Marks the point in the field's update order where drawing of the world is done. */
public class RenderHook implements Updatable {
    public int frames;

    public void update(AdManager manager) {
        frames++;
    }

    public void dispose() {
    }
}
