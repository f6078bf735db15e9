package unnamed;

/** The field's dialog layer, one for the game. */
public class Dialogs implements Updatable, Renderable {
    private static final Dialogs INSTANCE = new Dialogs();

    public static Dialogs getInstance() {
        return INSTANCE;
    }

    /** A dialog is showing. */
    public boolean isActive() {
        return Dialog2.activeDialog != null && Dialog2.activeDialog.visible;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
        if (Dialog2.activeDialog != null && Dialog2.activeDialog.visible) Dialog2.activeDialog.draw(canvas);
    }
}
