package unnamed;

import android.graphics.Paint;

/** Measures text in the game font's size. */
public class FontFace {
    private final Paint paint = new Paint();

    public FontFace(float size) {
        paint.setTextSize(size);
    }

    public FontFace() {
        this(12f);
    }

    public int width(String s) {
        return (int) Math.ceil(paint.measureText(s));
    }

    public int height(String s) {
        Paint.FontMetrics m = paint.getFontMetrics();
        return (int) Math.ceil(m.descent - m.ascent);
    }
}
