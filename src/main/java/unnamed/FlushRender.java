/*
 * Ends the canvas's current render on each update through CanvasDisplay.endRender.
 */
package unnamed;

public class FlushRender implements Updatable {

    public void dispose() {
    }

    public void update(AdManager manager) {
        Game g2 = (Game) manager;
        ((CanvasDisplay) g2.canvas).endRender();
    }

    public String toString() {
        return "Flush";
    }
}
