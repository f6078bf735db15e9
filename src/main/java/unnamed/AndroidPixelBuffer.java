package unnamed;

import android.graphics.Bitmap;

/**
 * An off-screen surface in a bitmap.
 */
public class AndroidPixelBuffer extends PixelBuffer {
    public final Bitmap bitmap;

    public AndroidPixelBuffer(int width, int height) {
        super(width, height);
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public int[] getPixels() {
        int[] px = new int[this.width * this.height];
        this.bitmap.getPixels(px, 0, this.width, 0, 0, this.width, this.height);
        return px;
    }
}
