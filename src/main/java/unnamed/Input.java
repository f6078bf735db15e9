package unnamed;

/**
 * The frame's keys and touches under the names the field and chat screens read them by; the same
 * snapshot as FrameInfo.instance.
 */
public class Input extends FrameInfo {

	public int getTouchX() {
		Pointer p = Pointer.primary();
		return p != null ? p.x : -1;
	}

	public int getTouchY() {
		Pointer p = Pointer.primary();
		return p != null ? p.y : -1;
	}
}
