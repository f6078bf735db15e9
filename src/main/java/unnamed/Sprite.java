package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.IntBuffer;

/**
 * An image of the engine: pixels in a bitmap that Graphics draws from and, through
 * getGraphics, onto. Engine textures (GameEngine.createTexture) keep their pixels in buffer.
 */
public class Sprite {
    public int width;
    public int height;
    public int texWidth;
    public int texHeight;
    public IntBuffer buffer;
    protected Bitmap bitmap;
    private int alpha = 255;
    private int keyColor = -1;
    private boolean valid = true;

    public Sprite() {
    }

    public Sprite(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }

    /** A new blank (transparent) image of the size. */
    public static Sprite create(int w, int h) {
        return new Sprite(Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888));
    }

    /** The pixels; an engine texture makes them from its buffer on first use. */
    public Bitmap getBitmap() {
        if (this.bitmap == null && this.buffer != null && this.width > 0 && this.height > 0) {
            int[] px = new int[this.width * this.height];
            this.buffer.position(0);
            this.buffer.get(px, 0, Math.min(px.length, this.buffer.remaining()));
            this.buffer.position(0);
            this.bitmap = Bitmap.createBitmap(px, this.width, this.height, Bitmap.Config.ARGB_8888);
        }
        return this.bitmap;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** A Graphics that draws onto this image. */
    public Graphics getGraphics() {
        Bitmap b = getBitmap();
        if (b != null && !b.isMutable()) {
            this.bitmap = b = b.copy(Bitmap.Config.ARGB_8888, true);
        }
        return b == null ? new Graphics((Canvas) null) : new Graphics(b);
    }

    public int getAlpha() {
        return this.alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public void setAlpha(float alpha) {
        setAlpha((int) alpha);
    }

    /** Pixels of this colour (alpha ignored) become see-through. */
    public void setKeyColor(int rgb) {
        setTransparentColor(rgb);
        applyKey();
    }

    public void setTransparent(boolean on) {
        if (on && this.keyColor < 0) {
            Bitmap b = getBitmap();
            if (b != null) this.keyColor = b.getPixel(0, 0) & 0xFFFFFF;
        }
        if (on) applyKey();
    }

    private void applyKey() {
        Bitmap b = getBitmap();
        if (b == null || this.keyColor < 0) return;
        if (!b.isMutable()) this.bitmap = b = b.copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < px.length; i++) {
            if ((px[i] & 0xFFFFFF) == this.keyColor) px[i] = 0;
        }
        b.setPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
    }

    /** The colour (alpha ignored) whose pixels become see-through (see setTransparent). */
    public void setTransparentColor(int rgb) {
        this.keyColor = rgb & 0xFFFFFF;
    }

    /** Fills the image with the colour. */
    public void fill(int color) {
        Graphics g = getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, this.width, this.height);
        g.dispose();
    }

    /** Clears the image to the colour, alpha included. */
    public void clear(int color) {
        Bitmap b = getBitmap();
        if (b != null && b.isMutable()) b.eraseColor(color);
    }

    /** Multiplies every pixel by the colour. */
    public void setTint(int rgb) {
        Bitmap b = getBitmap();
        if (b == null) return;
        if (!b.isMutable()) this.bitmap = b = b.copy(Bitmap.Config.ARGB_8888, true);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = (p & 0xFF000000) | (((p >> 16) & 255) * ((rgb >> 16) & 255) / 255) << 16
                    | (((p >> 8) & 255) * ((rgb >> 8) & 255) / 255) << 8 | ((p & 255) * (rgb & 255) / 255);
        }
        b.setPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
    }

    public void setOpaque(boolean opaque) {
        Bitmap b = getBitmap();
        if (b != null && b.isMutable()) b.setHasAlpha(!opaque);
    }

    public void setCached(boolean cached) {
    }

    public void markDirty(boolean dirty) {
        this.valid = !dirty;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return this.valid;
    }

    /** Ends the saved drawing state (see Graphics.createState). */
    public void releaseState(int state) {
    }

    public void setFrame(int frame) {
    }

    public void refresh() {
        this.valid = true;
    }

    /** Frees the pixels. */
    public void dispose() {
        if (this.bitmap != null) this.bitmap.recycle();
        this.bitmap = null;
        this.buffer = null;
    }
}
