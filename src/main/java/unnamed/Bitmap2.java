package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** An image that is also drawn into (offscreen layers such as the halo). */
public class Bitmap2 extends Sprite {
    public Bitmap2() {
    }

    public Bitmap2(Bitmap bitmap) {
        super(bitmap);
    }

    /** A new blank image of the size. */
    public static Bitmap2 create(int w, int h) {
        return new Bitmap2(Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888));
    }

    /** A canvas that draws onto this image. */
    public Canvas2 getCanvas() {
        Bitmap b = getBitmap();
        return new Canvas2(b == null ? null : new Canvas(b));
    }
}
