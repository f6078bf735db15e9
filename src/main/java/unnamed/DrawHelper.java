package unnamed;

/**
 * Plain drawing the UI builders use.
 */
public class DrawHelper {

	/** A box in the panel colour. */
	public static void fillRect(int x, int y, int width, int height, Graphics g) {
		g.setColor(UiTheme.getPanelColor());
		g.fillRect(x, y, width, height);
	}

	public static void drawNumberCentered(int x, int y, Graphics g) {
		NumberRenderer.drawNumberCentered(x, y, g);
	}
}
