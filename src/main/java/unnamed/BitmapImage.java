package unnamed;

import android.graphics.Bitmap;

/**
 * An engine texture made from pixels on Android (DojaSystem.createTexture).
 */
public class BitmapImage extends Sprite {
    public BitmapImage(Bitmap bitmap) {
        super(bitmap);
    }
}
