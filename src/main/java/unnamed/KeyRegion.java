package unnamed;

/**
 * A key of the on-screen pad: its Android key code and the corners of its area, the rectangle
 * between (x1, y1) and (x2, y2).
 */
public class KeyRegion {
    public final int keyCode;
    public final float[][] vertices;

    public KeyRegion(int keyCode, float x1, float y1, float x2, float y2) {
        this.keyCode = keyCode;
        this.vertices = new float[][] {{x1, y1}, {x2, y1}, {x2, y2}, {x1, y2}};
    }
}
