/*
 * Overlays a vertical colour gradient on the whole screen, stronger as the background level rises
 * above FileSystem's minLevel. The gradient is a one-pixel-wide strip kept in haloImage. It is
 * rebuilt only when the clamped level changes, then stretched across the screen under a tint
 * blend.
 */
package unnamed;

public class HalationEffect implements Updatable {

    Bitmap2 haloImage;
    float lastLevel;
    public boolean enabled = true;
    // one-shot override of the background level, consumed on the next update
    public float targetLevel = Float.NaN;

    public void update(AdManager manager) {
        Game game = (Game) manager;
        FileSystem fs = FileSystem.instance;
        // Nothing is drawn while halation is off in FileSystem or disabled here.
        if (!fs.haloActive || !enabled) {
            return;
        }
        float v1 = Background.instance.level;
        if (!Float.isNaN(targetLevel)) {
            v1 = targetLevel;
            targetLevel = Float.NaN;
        }
        int range = fs.maxLevel - fs.minLevel;
        // Level above the minimum: with minLevel 20, maxLevel 80 and level 50 this is 30. At or
        // below minLevel it is 0, and nothing is drawn.
        float v2 = MathUtil2.clamp(v1, fs.minLevel, fs.maxLevel) - fs.minLevel;
        if (v2 <= 0) {
            return;
        }
        if (haloImage == null) {
            // Created on the first frame that draws, at the screen height, and reused afterwards.
            haloImage = Bitmap2.create(1, Screen.getHeight());
            if (HttpClient2.debugLog != null) {
                HttpClient2.debugLog.addElement(new Object[]{"Halation", haloImage});
            }
        }
        if (v2 != lastLevel) {
            // rebuild the vertical gradient strip for the new level
            int c1 = AlphaCanvas.blend(0, fs.darkColor, ((int) v2) * 255 / 100);
            int c2 = AlphaCanvas.blend(0, fs.lightColor, ((int) v2) * 255 / 100);
            lastLevel = v2;
            int h = haloImage.getHeight();
            Canvas2 g2 = haloImage.getCanvas();
            if (HttpClient2.debugLog != null) {
                HttpClient2.debugLog.addElement(new Object[]{"g", g2});
            }
            for (int y = 0; y < h; y++) {
                // Each row mixes from the dark colour at the top to the light colour at the bottom
                // by its row position.
                g2.setPixel(0, y, AlphaCanvas.blend(c1, c2, y * 255 / h));
            }
            g2.flush();
        }
        AlphaCanvas g2 = (AlphaCanvas) game.canvas;
        g2.setBlend(fs.tintColor, 255, 255);
        // The finally block resets the blend even if drawing throws, so later drawing is not
        // tinted.
        try {
            g2.drawRegionScaled(haloImage, 0, 0, Screen.getWidth(), Screen.getHeight(), 0, 0, 1, haloImage.getHeight());
        } finally {
            g2.setBlend(0, 255, 255);
        }
    }

    public void dispose() {
        if (haloImage != null) {
            haloImage.dispose();
        }
    }

    public String toString() {
        return "Halation";
    }
}
