package unnamed;

/** Draws a text outlined in a background colour, in the map name font. */
public class TextRenderer {
    public static Font font = Font.getDefault();

    public static void drawText(Graphics g, String text, int x, int y, int color, int background) {
        g.setFont(font);
        Font.drawOutlined(g, text, x, y, color, background);
    }
}
