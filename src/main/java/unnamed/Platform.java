package unnamed;

/**
 * The device: whether the screen is turned sideways, and handing back unused memory.
 */
public class Platform {
	public static boolean rotated;

	public static void freeMemory() {
		System.gc();
	}
}
