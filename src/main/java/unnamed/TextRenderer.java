package unnamed;

public class TextRenderer {
    public static Font font;
    public static void drawText(Graphics a0, String a1, int a2, int a3, int a4, int a5) { }
}
