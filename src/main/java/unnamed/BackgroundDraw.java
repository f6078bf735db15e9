package unnamed;

/**
 * Draws the scene's background image tiled over the screen, or a flat background colour when there is
 * none.
 */
public class BackgroundDraw implements Updatable {

    @Override
    public void dispose() {
    }

    @Override
    public void update(AdManager manager) {
        Game g2 = (Game) manager;
        Sprite b = g2.scene.backImage;
        // The flag skips exactly one draw and clears itself, so it must be set again for each
        // frame to skip.
        if (g2.skipNextDraw) {
            g2.skipNextDraw = false;
            return;
        }
        if (b != null) {
            // tile the background image across the screen, scaled from a 240x320 base
            int w = Screen.getWidth(), h = Screen.getHeight(), tw = b.getWidth() * w / 240, th = b.getHeight() * h / 320;
            // Tile width scales with screen width; a 60 px image on a 480 px screen gives tw = 60
            // * 480 / 240 = 120.
            for (int y = 0; y < h; y += th) {
                for (int x = 0; x < w; x += tw) {
                    g2.canvas.drawRegionScaled(b, x, y, tw, th, 0, 0, b.getWidth(), b.getHeight());
                }
            }
        } else {
            g2.canvas.setColor(FileSystem.instance.backgroundColor);
            g2.canvas.fillRect(0, 0, Screen.getWidth(), Screen.getHeight());
        }
    }

    public String toString() {
        return "DrawBg";
    }
}
