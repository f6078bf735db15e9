package unnamed;

import android.content.res.Resources;

/**
 * The game's screen: the content the engine's display shows, its size, and the labels of its
 * two soft keys (which the game sets under several names).
 */
public class Screen extends ComponentHost {
    /** A screen drawn through the engine's renderer (GameEngine.createScene). */
    public Screen() {
        SceneRenderer renderer = GameEngine.instance.createScene();
        renderer.setContent(this);
        this.input = renderer;
    }

    /** The screen shown now, or null. */
    public static Screen current() {
        ContentHolder holder = GameEngine.instance.renderState;
        ComponentHost content = holder == null ? null : holder.getContent();
        return content instanceof Screen ? (Screen) content : null;
    }

    /** The width of the display's drawing area. */
    public static int getWidth() {
        ContentHolder holder = GameEngine.instance.renderState;
        return holder != null ? holder.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        ContentHolder holder = GameEngine.instance.renderState;
        return holder != null ? holder.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The display's width beyond the drawing area. */
    public static int getMarginRight() {
        return Math.max(0, Resources.getSystem().getDisplayMetrics().widthPixels - getWidth());
    }

    public static int getMarginBottom() {
        return Math.max(0, Resources.getSystem().getDisplayMetrics().heightPixels - getHeight());
    }

    /** Shows the settings page. */
    public static void show(ConfigPage page) {
        page.show();
    }
}
