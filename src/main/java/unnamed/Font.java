package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A font of the engine: a style and a pixel size, measured with an Android paint.
 */
public class Font extends FontMetrics {
    /** Style bits for a bold face. */
    private static final int BOLD = 0x00000100;
    private static Font defaultFont;

    public final int style;
    public final int size;
    final Typeface typeface;
    private final Paint paint = new Paint();

    public Font(int style, int size) {
        this.style = style;
        this.size = Math.max(1, size);
        this.typeface = (style & BOLD) != 0 && (style & 0x200) == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        this.paint.setTextSize(this.size);
        this.paint.setTypeface(this.typeface);
    }

    public static Font create(int style, int size) {
        return new Font(style, size);
    }

    public static synchronized Font getDefault() {
        if (defaultFont == null) {
            defaultFont = new Font(0, 12);
        }
        return defaultFont;
    }

    /** Draws the text at (x, y) (top left) in colour fg over a one-pixel outline in bg. */
    public static void drawOutlined(Graphics g, String text, int x, int y, int fg, int bg) {
        int base = y + g.font.getAscent();
        g.setColor(bg);
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                if (dx != 0 || dy != 0) g.drawString(text, x + dx, base + dy);
            }
        }
        g.setColor(fg);
        g.drawString(text, x, base);
    }

    @Override
    public int getAscent() {
        return (int) Math.ceil(-this.paint.ascent());
    }

    public int getDescent() {
        return (int) Math.ceil(this.paint.descent());
    }

    @Override
    public int getHeight() {
        int height = getAscent() + getDescent();
        // a renderer that measures no font (the test host's) gives the text size
        return height > 0 ? height : this.size;
    }

    @Override
    public int stringWidth(String s) {
        return s == null ? 0 : (int) Math.ceil(this.paint.measureText(s));
    }

    /** The height of the text's lines. */
    public int height(String s) {
        int lines = 1;
        for (int i = 0; s != null && i < s.length(); i++) {
            if (s.charAt(i) == '\n') lines++;
        }
        return lines * getHeight();
    }

    /** The width of one single-width character. */
    public int getCharWidth() {
        return stringWidth("A");
    }

    /** Single-width characters count one unit, others two. */
    public int measureText(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            w += c <= '~' || c == '¥' || c == '‾' || (c >= '｡' && c <= 'ﾟ') ? 1 : 2;
        }
        return w * getCharWidth();
    }

    /** The face the game measures names with. */
    public static FontFace face = new FontFace();

    /**
     * The descent, which ItemInfoPanel asks for under this name: a line's baseline set this far
     * above an edge keeps the text just above it.
     */
    public int getShadowColor() {
        return getDescent();
    }

    public int getChecksumSeed() {
        return UiTheme.getChecksumSeed();
    }
}
