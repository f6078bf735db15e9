/*
 * Each update counts down the scene's phase, resetting the clip to the full screen while the phase
 * is above zero, and then flushes the canvas.
 */
package unnamed;

public class UnlockRender implements Updatable {

    public void dispose() {
    }

    public void update(AdManager manager) {
        Game g = (Game) manager;
        if (g.scene.phase > 0) {
            g.scene.phase--;
            Canvas2 canvas = g.canvas;
            canvas.setClip(0, 0, Screen.getWidth(), Screen.getHeight());
        }
        g.canvas.flush(true);
    }

    public String toString() {
        return "G_Unlock";
    }
}
