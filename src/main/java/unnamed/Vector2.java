package unnamed;

/**
 * A ground or sky plane and its fog: colour, mode, range, detail, scale and texture offset. The
 * field's layers and trails draw with it.
 */
public class Vector2 {
    public int color;
    public int mode;
    public int detail;
    public float near, far;
    public float scale = 1f;
    public float offsetX, offsetY;
    public boolean released;

    public void setColor(int color) { this.color = color; }
    public void setMode(int mode) { this.mode = mode; }
    public void setDetail(int detail) { this.detail = detail; }
    public void setScale(float scale) { this.scale = scale; }

    public void setRange(float near, float far) {
        this.near = near;
        this.far = far;
    }

    public void setRange(int near, float far) {
        setRange((float) near, far);
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void release() {
        released = true;
    }
}
