/*
 * Holds shared layout values, colours and a text-width helper as static state. The layout fields
 * are computed once, at class initialisation, from Screen and CanvasUtil in declaration order.
 * panelX and panelRight therefore rely on panelWidth being declared above them. measureText
 * approximates pixel width by counting each character as one or two widths of "A" in the current
 * font.
 */
package unnamed;

public class Defaults {

	public static boolean enabled;
	/**
	 * The panel is centred: with a 480-pixel screen and a width of 240, panelX is 120 and
	 * panelRight is 360.
	 */
	public static int panelWidth = CanvasUtil.scaleX(240);
	public static int panelX = (Screen.getWidth() - panelWidth) / 2;
	public static int panelRight = panelX + panelWidth;
	/**
	 * Fixed at class load; a square screen counts as not wide.
	 */
	public static boolean wideScreen = Screen.getWidth() > Screen.getHeight();
	public static int footerHeight = CanvasUtil.scaleX(50);
	
	/**
	 * measureText reads this font on every call, so replacing it changes later measurements.
	 */
	public static Font font = Font.getDefault();
	public static final PanelFrame panelFrame = new PanelFrame();
	
	public static final int COLOR_BRIGHT_GREEN = Canvas2.rgb(0, 239, 0);
	public static final int COLOR_GREEN = Canvas2.rgb(0, 255, 0);
	public static final int COLOR_SHADOW = Canvas2.rgba(20, 29, 55, 159);
	public static final int COLOR_WHITE = Canvas2.rgb(255, 255, 255);
	public static final int COLOR_GOLD = Canvas2.rgb(255, 223, 95);
	public static final int COLOR_HIGHLIGHT = Canvas2.rgba(255, 244, 92, 127);
	public static final int COLOR_GRAY_FADE = Canvas2.rgba(137, 137, 137, 127);
	public static final int COLOR_GRAY = Canvas2.rgb(137, 137, 137);
	public static final int COLOR_CHARCOAL = Canvas2.rgb(48, 50, 45);
	public static final int COLOR_RED = Canvas2.rgb(207, 22, 35);
	public static final int COLOR_SKY_BLUE = Canvas2.rgb(0, 161, 233);
	
	public static final int COLOR_PALE_LIME = Canvas2.rgb(217, 227, 134);
	public static final int COLOR_TEAL = Canvas2.rgb(110, 174, 158);
	public static final int COLOR_LIGHT_OLIVE = Canvas2.rgb(192, 206, 119);
	public static final int COLOR_DARK_OLIVE = Canvas2.rgb(81, 86, 33);
	public static final int COLOR_SAGE = Canvas2.rgb(93, 123, 95);
	public static final int COLOR_MOSS = Canvas2.rgb(148, 159, 93);
	public static final int COLOR_FOREST = Canvas2.rgb(114, 124, 62);
	public static final int COLOR_AMBER = Canvas2.rgb(255, 192, 0);
	public static final int COLOR_BRONZE = Canvas2.rgb(171, 106, 16);
	public static final int COLOR_UMBER = Canvas2.rgb(84, 74, 53);
	public static final int COLOR_TAN = Canvas2.rgb(230, 179, 100);
	public static final int COLOR_BEIGE = Canvas2.rgb(225, 210, 152);
	public static final int COLOR_SANDY = Canvas2.rgb(227, 165, 111);
	public static final int COLOR_BROWN = Canvas2.rgb(177, 100, 37);
	
	/**
	 * Returned by getShadowColor; StatusBarWidget fills its strip with it.
	 */
	private static int shadowColor = COLOR_SHADOW;
	private static int checksumSeed = -1609294537;
	
	public static int getBaseCharWidth() {
		return font.stringWidth("A");
	}
	
	// ASCII, yen, overline and half-width katakana count as one width, everything else as two
	public static int measureText(String text) {
		// "A¥あ" measures 1 + 1 + 2 = 4 base widths.
		int totalWidth = 0;
		int charWidth = getBaseCharWidth();
		
		for (int i = 0; i < text.length(); i++) {
			char nextChar = text.charAt(i);
			
			// '~' is 0x7E, so every code below it, control characters included, counts as one
			// width.
			if (nextChar <= '~' || nextChar == '¥' || nextChar == '‾' || (nextChar >= '｡' && nextChar <= 'ﾟ')) {
				totalWidth += charWidth;
			} else {
				totalWidth += charWidth * 2;
			}
		}
		
		return totalWidth;
	}
	
	/**
	 * Exposes the mutable shadow colour, which starts as COLOR_SHADOW.
	 */
	public static int getShadowColor() {
		return shadowColor;
	}
	
	public static int getChecksumSeed() {
		return checksumSeed;
	}
	
	public static char waveDash = '〜';
	
}
