package unnamed;

/**
 * The box drawn around the widget a finger has taken (x, y, width, height).
 */
public class FocusFrame {
	public static final int[] area = new int[4];

	public static void set(int x, int y, int width, int height) {
		area[0] = x;
		area[1] = y;
		area[2] = width;
		area[3] = height;
	}
}
