package unnamed;

/**
 * The look of the game's UI: its font, colours and the layout of the central panel, worked
 * out once from the screen size.
 */
public class UiTheme {
    /** True while a UI element holds the focus. */
    public static boolean enabled;
    public static Font font = Font.getDefault();
    /** The panel is 240 units wide, a unit being 1/240 of the screen's shorter side; centred. */
    public static int panelWidth = Math.min(Screen.getWidth(), Screen.getHeight());
    public static int panelX = (Screen.getWidth() - panelWidth) / 2;
    public static int panelRight = panelX + panelWidth;
    public static boolean wideScreen = Screen.getWidth() > Screen.getHeight();
    public static boolean portrait = Screen.getWidth() < Screen.getHeight();
    public static int sidePanelWidth = panelX;
    public static int footerHeight = 50 * panelWidth / 240;

    public static final int COLOR_BRIGHT_GREEN = Graphics.rgb(0, 239, 0);
    public static final int COLOR_GREEN = Graphics.rgb(0, 255, 0);
    public static final int COLOR_SHADOW = Graphics.rgba(20, 29, 55, 159);
    public static final int COLOR_WHITE = Graphics.rgb(255, 255, 255);
    public static final int COLOR_GOLD = Graphics.rgb(255, 223, 95);
    public static final int COLOR_HIGHLIGHT = Graphics.rgba(255, 244, 92, 127);
    public static final int COLOR_GRAY_FADE = Graphics.rgba(137, 137, 137, 127);
    public static final int COLOR_GRAY = Graphics.rgb(137, 137, 137);
    public static final int COLOR_CHARCOAL = Graphics.rgb(48, 50, 45);
    public static final int COLOR_RED = Graphics.rgb(207, 22, 35);
    public static final int COLOR_SKY_BLUE = Graphics.rgb(0, 161, 233);
    public static final int COLOR_LIGHT_OLIVE = Graphics.rgb(192, 206, 119);
    public static final int COLOR_DARK_OLIVE = Graphics.rgb(81, 86, 33);
    public static final int COLOR_SAGE = Graphics.rgb(93, 123, 95);
    public static final int COLOR_MOSS = Graphics.rgb(148, 159, 93);
    public static final int COLOR_FOREST = Graphics.rgb(114, 124, 62);
    public static final int COLOR_AMBER = Graphics.rgb(255, 192, 0);
    public static final int COLOR_BRONZE = Graphics.rgb(171, 106, 16);
    public static final int COLOR_UMBER = Graphics.rgb(84, 74, 53);
    public static final int COLOR_TAN = Graphics.rgb(230, 179, 100);
    public static final int COLOR_BEIGE = Graphics.rgb(225, 210, 152);
    public static final int COLOR_SANDY = Graphics.rgb(227, 165, 111);
    public static final int COLOR_BROWN = Graphics.rgb(177, 100, 37);
    /** The see-through colour of the UI's images. */
    public static final int COLOR_KEY = Graphics.rgb(255, 0, 255);
    public static final int COLOR_NOTICE_BACKGROUND = Graphics.rgba(0, 0, 0, 191);
    public static final int COLOR_NOTICE_TEXT = Graphics.rgb(255, 255, 255);

    public static int textColor = COLOR_WHITE;
    public static int lineColor = COLOR_MOSS;
    /** The colour index that hint lines are drawn in. */
    public static int hintStyle = 7;
    public static char waveDash = '〜';
    public static char COUNT_MARK = '×';

    private static int shadowColor = COLOR_SHADOW;
    private static int panelColor = COLOR_SHADOW;
    private static int checksumSeed = -1609294537;

    /** The width of "A": the single-width unit measureText counts in. */
    public static int getBaseCharWidth() {
        return font.stringWidth("A");
    }

    /** ASCII, yen, overline and half-width katakana count one width, everything else two. */
    public static int measureText(String text) {
        return font.measureText(text);
    }

    public static int getShadowColor() {
        return shadowColor;
    }

    public static int getPanelColor() {
        return panelColor;
    }

    public static int getChecksumSeed() {
        return checksumSeed;
    }

    /** The framed style of the UI's panels and lists. */
    public static final Style panelFrame = new Style(true);
    /** The plain style of lists drawn inside a panel. */
    public static final Style listFont = new Style(false);
}
