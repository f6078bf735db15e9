package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Turns image bytes (PNG, JPEG) into a bitmap; null when they are not an image. */
public final class ImageCodec {
    private ImageCodec() {
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
