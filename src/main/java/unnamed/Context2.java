package unnamed;

/**
 * The painter of a UI component (a list, a frame, a scroll bar, a gauge...): it draws the
 * component and, for lists and bars, a range of it. Each painter of the game overrides the
 * hook it draws with; the hooks go down one chain (draw: paint, drawBackground, drawComponent,
 * drawGridLines, paintFrame, render; drawRange: drawCell, drawHighlight, drawSegment,
 * drawGauge, paintTrack), so whichever a painter overrides is the one drawn.
 */
public class Context2 {
    /** The painter's frame widths around the content: left, right, top, bottom. */
    public int[] margins = new int[4];

    public int[] getInsets() {
        return this.margins;
    }

    public void render(Component c, Graphics g) {
    }

    public void paintTrack(int a, int b, int c, Component comp, Graphics g) {
    }

    /** Prepares the painter's images. */
    public void init() {
    }

    public void updateLayout() {
    }

    public void reset() {
    }

    public void reset(int state) {
        reset();
    }

    public void releaseResources() {
    }
}
