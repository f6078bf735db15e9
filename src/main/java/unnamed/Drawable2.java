package unnamed;

/** A region of an image drawn at a size: source x, y, w, h, offset, target w, h and sheet size. */
public class Drawable2 {
    public final Bitmap2 image;
    public final int[] region;

    public Drawable2(Bitmap2 image, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) {
        this.image = image;
        this.region = new int[] {a, b, c, d, e, f, g, h, i, j};
    }
}
