package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

/**
 * A height map image: the grey level of pixel (x, z) times the scale is the ground height of that
 * cell. Cells outside the image, fully transparent pixels and heights outside
 * [minHeight, maxHeight] have no height (negative infinity).
 */
public class HeightSampler extends HeightField {
    public float minHeight = Float.NEGATIVE_INFINITY;
    public float maxHeight = Float.POSITIVE_INFINITY;
    private final int width, depth;
    private final int[] pixels;
    private final float scale;

    /** Throws IllegalArgumentException when the file is missing or not an image. */
    public HeightSampler(Archive archive, String path, float scale) {
        Bitmap b;
        try {
            InputStream in = archive.openStream(path);
            try {
                b = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
        if (b == null) throw new IllegalArgumentException("not an image: " + path);
        width = b.getWidth();
        depth = b.getHeight();
        pixels = new int[width * depth];
        b.getPixels(pixels, 0, width, 0, 0, width, depth);
        this.scale = scale;
    }

    public float sampleAt(int x, float y, int z) {
        if (x < 0 || z < 0 || x >= width || z >= depth) return Float.NEGATIVE_INFINITY;
        int p = pixels[z * width + x];
        if ((p >>> 24) == 0) return Float.NEGATIVE_INFINITY;
        float h = (p & 0xff) * scale;
        return h < minHeight || h > maxHeight ? Float.NEGATIVE_INFINITY : h;
    }
}
