package unnamed;

/**
 * A finger on the screen as the buttons and the field read it; see Pointer.
 */
public class Hotspot extends TouchPoint {

	public static Hotspot[] all() {
		return (Hotspot[]) Pointer.getAll();
	}

	public static Hotspot find(int id) {
		return (Hotspot) Pointer.findPointer(id);
	}

	/** Left the screen this frame close to where it went down (Pointer's 16 px tap slop). */
	public boolean isTapped() {
		return released && Math.abs(releaseX - pressX) <= 16 && Math.abs(releaseY - pressY) <= 16;
	}
}
