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
}
