package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * The engine's drawing surface: draws on an Android canvas (the screen's or an off-screen
 * sprite's) with the current colour, alpha, origin, clip, flip and font.
 */
public class Graphics {
    /** The sixteen named colours, by index. */
    private static final int[] PALETTE = {
        0x000000, 0x0000FF, 0x00FF00, 0x00FFFF, 0xFF0000, 0xFF00FF, 0xFFFF00, 0xFFFFFF,
        0x808080, 0x000080, 0x008000, 0x008080, 0x800000, 0x800080, 0x808000, 0xC0C0C0,
    };
    private static int nextState = 1;

    protected Canvas canvas;
    protected final Paint paint = new Paint();
    protected int originX;
    protected int originY;
    protected int color = 0xFF000000;
    protected int alpha = 255;
    protected int flip;
    protected Font font;
    private int saved;
    /** The bitmap drawn on, when known (for getRGB and setRGB). */
    protected Bitmap target;

    public Graphics() {
        this((Canvas) null);
    }

    /** A Graphics that draws onto the bitmap (and reads its pixels). */
    public Graphics(Bitmap target) {
        this(new Canvas(target));
        this.target = target;
    }

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        this.saved = canvas == null ? 0 : canvas.save();
        this.paint.setFilterBitmap(false);
        this.font = Font.getDefault();
    }

    /** The canvas drawn on; a Graphics without one draws nothing. */
    public Canvas getCanvas() {
        return this.canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
        this.saved = canvas == null ? 0 : canvas.save();
    }

    public static int rgb(int r, int g, int b) {
        return 0xFF000000 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    /** The colour with the alpha given last, as its callers pass it. */
    public static int argb(int r, int g, int b, int a) {
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    public static int rgba(int r, int g, int b, int a) {
        return argb(r, g, b, a);
    }

    /** The named colour of the index with no alpha: the colour that counts as see-through. */
    public static int transparent(int index) {
        return PALETTE[index & 15];
    }

    public static int paletteColor(int index) {
        return 0xFF000000 | PALETTE[index & 15];
    }

    /** A new id for a saved drawing state (see setState and restore). */
    public static synchronized int createState(int kind) {
        return nextState++;
    }

    /** The built-in icon of the index: a small sprite in its palette colour. */
    public static Sprite getIcon(int index) {
        Sprite icon = Sprite.create(8, 8);
        Graphics g = icon.getGraphics();
        g.setColor(paletteColor(index));
        g.fillRect(0, 0, 8, 8);
        g.dispose();
        return icon;
    }

    private Paint fill(int argb) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(argb);
        this.paint.setAlpha((argb >>> 24) * this.alpha / 255);
        return this.paint;
    }

    private Paint stroke() {
        Paint p = fill(this.color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(0);
        return p;
    }

    public void setColor(int color) {
        // a colour given without alpha draws opaque
        this.color = (color & 0xFF000000) == 0 ? color | 0xFF000000 : color;
    }

    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public void setAlpha(float alpha) {
        setAlpha((int) alpha);
    }

    public void setAntiAlias(boolean on) {
        this.paint.setAntiAlias(on);
    }

    /** 0 draws over, 1 adds the colours. */
    public void setBlend(int mode) {
        this.paint.setXfermode(mode == 1 ? new PorterDuffXfermode(PorterDuff.Mode.ADD) : null);
    }

    public void setBlend(boolean additive) {
        setBlend(additive ? 1 : 0);
    }

    public void setBlendMode(int mode) {
        setBlend(mode == 0 ? 0 : 1);
    }

    public void setMode(int mode) {
        setBlend(mode & 1);
    }

    public void setStyle(int style) {
        this.paint.setFakeBoldText((style & 1) != 0);
    }

    /** 0 none, 1 mirrored left-right, 2 upside down, 3 both. */
    public void setFlip(int flip) {
        this.flip = flip;
    }

    public void setLayer(int layer) {
        this.alpha = layer == 0 ? 255 : this.alpha;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    public void translate(int dx, int dy) {
        this.originX += dx;
        this.originY += dy;
    }

    public void resetTransform() {
        this.originX = 0;
        this.originY = 0;
        this.flip = 0;
    }

    public void setClip(int x, int y, int w, int h) {
        if (this.canvas == null) return;
        this.canvas.restoreToCount(this.saved);
        this.saved = this.canvas.save();
        this.canvas.clipRect(this.originX + x, this.originY + y, this.originX + x + w, this.originY + y + h);
    }

    public void clipRect(int x, int y, int w, int h) {
        if (this.canvas != null) this.canvas.clipRect(this.originX + x, this.originY + y, this.originX + x + w, this.originY + y + h);
    }

    public void resetClip() {
        if (this.canvas == null) return;
        this.canvas.restoreToCount(this.saved);
        this.saved = this.canvas.save();
    }

    /** Keeps the drawing state under the id (see createState) until restore. */
    public void setState(int state) {
        if (this.canvas != null) this.canvas.save();
    }

    public void restore() {
        if (this.canvas != null && this.canvas.getSaveCount() > this.saved) this.canvas.restore();
    }

    public void resetState() {
        resetClip();
        resetTransform();
        this.alpha = 255;
        this.paint.setXfermode(null);
    }

    public void fillRect(int x, int y, int w, int h) {
        if (this.canvas != null) this.canvas.drawRect(this.originX + x, this.originY + y, this.originX + x + w, this.originY + y + h, fill(this.color));
    }

    /** Fills the arc of the ellipse in (x, y, w, h), from start over arc degrees (counter-clockwise). */
    public void fillArc(int x, int y, int w, int h, int start, int arc) {
        if (this.canvas != null) this.canvas.drawArc(this.originX + x, this.originY + y, this.originX + x + w, this.originY + y + h, -start, -arc, true, fill(this.color));
    }

    public void drawRect(int x, int y, int w, int h) {
        if (this.canvas != null) this.canvas.drawRect(this.originX + x + 0.5f, this.originY + y + 0.5f, this.originX + x + w + 0.5f, this.originY + y + h + 0.5f, stroke());
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        if (this.canvas != null) this.canvas.drawLine(this.originX + x1 + 0.5f, this.originY + y1 + 0.5f, this.originX + x2 + 0.5f, this.originY + y2 + 0.5f, stroke());
    }

    private Path path(int[] xs, int[] ys, int n, boolean close) {
        Path p = new Path();
        for (int i = 0; i < n; i++) {
            if (i == 0) p.moveTo(this.originX + xs[i], this.originY + ys[i]);
            else p.lineTo(this.originX + xs[i], this.originY + ys[i]);
        }
        if (close) p.close();
        return p;
    }

    public void drawPolyline(int[] xs, int[] ys, int n) {
        if (this.canvas != null && n > 0) this.canvas.drawPath(path(xs, ys, n, false), stroke());
    }

    public void fillPolygon(int[] xs, int[] ys, int n) {
        if (this.canvas != null && n > 0) this.canvas.drawPath(path(xs, ys, n, true), fill(this.color));
    }

    /** Draws the text with its baseline at y. */
    public void drawString(String s, int x, int y) {
        if (this.canvas == null || s == null) return;
        Paint p = fill(this.color);
        p.setTextSize(this.font.size);
        p.setTypeface(this.font.typeface);
        this.canvas.drawText(s, this.originX + x, this.originY + y, p);
    }

    public void drawChars(char[] chars, int x, int y, int off, int len) {
        drawString(new String(chars, off, len), x, y);
    }

    public void drawImage(Sprite image, int x, int y) {
        if (image != null) drawRegionScaled(image, x, y, image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight());
    }

    /** The part (sx, sy, w, h) of the image at (x, y). */
    public void drawRegion(Sprite image, int x, int y, int sx, int sy, int w, int h) {
        drawRegionScaled(image, x, y, w, h, sx, sy, w, h);
    }

    /** The pixels (ARGB) of the area, into buf from off (a new array when buf is null). */
    public int[] getRGB(int x, int y, int w, int h, int[] buf, int off) {
        if (buf == null) buf = new int[off + w * h];
        if (this.target != null) this.target.getPixels(buf, off, w, this.originX + x, this.originY + y, w, h);
        return buf;
    }

    /** Sets the pixels (ARGB) of the area from buf at off. */
    public void setRGB(int x, int y, int w, int h, int[] buf, int off) {
        if (this.target != null) this.target.setPixels(buf, off, w, this.originX + x, this.originY + y, w, h);
    }

    /** The part (sx, sy, sw, sh) of the image stretched into (x, y, w, h), flipped as set. */
    public void drawRegionScaled(Sprite image, int x, int y, int w, int h, int sx, int sy, int sw, int sh) {
        if (this.canvas == null || image == null) return;
        Bitmap b = image.getBitmap();
        if (b == null) return;
        this.paint.setColor(0xFF000000);
        this.paint.setAlpha(this.alpha * image.getAlpha() / 255);
        int dx = this.originX + x;
        int dy = this.originY + y;
        this.canvas.save();
        if (this.flip != 0) {
            this.canvas.scale((this.flip & 1) != 0 ? -1 : 1, (this.flip & 2) != 0 ? -1 : 1, dx + w / 2f, dy + h / 2f);
        }
        this.canvas.drawBitmap(b, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + w, dy + h), this.paint);
        this.canvas.restore();
    }

    public void reset() {
        resetState();
    }

    public void flush() {
    }

    public void dispose() {
        if (this.canvas != null) this.canvas.restoreToCount(this.saved);
    }
}
