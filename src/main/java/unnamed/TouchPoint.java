package unnamed;

/**
 * A finger on the screen as the chat box reads it; see Pointer.
 */
public class TouchPoint extends Pointer {

	public static TouchPoint[] getAll() {
		return (TouchPoint[]) Pointer.getAll();
	}

	/** The finger with the given id, or null when it has left. */
	public static TouchPoint find(int id) {
		return (TouchPoint) Pointer.findPointer(id);
	}
}
