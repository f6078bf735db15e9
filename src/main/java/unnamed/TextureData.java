package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An image file (BMP, PNG...) decoded into RGBA bytes, four a pixel, rows top down.
 */
public class TextureData {
    public final int width;
    public final int height;
    public final ByteBuffer buffer;

    /**
     * @param gl the GL context the texture is for (may be null)
     * @param image the file's bytes
     * @param flip true to turn the rows bottom up
     */
    public TextureData(Object gl, byte[] image, boolean flip) {
        Bitmap b = BitmapFactory.decodeByteArray(image, 0, image.length);
        if (b == null) throw new IllegalArgumentException("not an image");
        this.width = b.getWidth();
        this.height = b.getHeight();
        int[] px = new int[this.width * this.height];
        b.getPixels(px, 0, this.width, 0, 0, this.width, this.height);
        this.buffer = ByteBuffer.allocate(px.length * 4);
        for (int y = 0; y < this.height; y++) {
            int row = flip ? this.height - 1 - y : y;
            for (int x = 0; x < this.width; x++) {
                int p = px[row * this.width + x];
                this.buffer.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
            }
        }
        this.buffer.position(0);
    }
}
