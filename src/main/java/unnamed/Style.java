package unnamed;

/** A window style: bounds and padding, framed or plain. */
public class Style extends Context2 {
    public final boolean framed;
    public int x, y, width, height;
    public int padLeft, padTop, padRight, padBottom;

    public Style(boolean framed) {
        this.framed = framed;
    }

    public Style() {
        this(true);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
    }
}
