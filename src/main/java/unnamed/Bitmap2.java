package unnamed;

public class Bitmap2 {
    public void dispose() { }
    public Canvas2 getCanvas() { return null; }
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
    public int height() { return 0; }
    public void setAlpha(int a0) { }
    public int width() { return 0; }
}
