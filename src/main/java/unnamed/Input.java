package unnamed;

/**
 * The frame's keys and touches under the names the field and chat screens read them by; the same
 * snapshot as FrameInfo.instance.
 */
public class Input extends FrameInfo {

	public boolean backRequested() {
		return isCancelPressed();
	}

	public boolean isFirePressed() {
		return isConfirmPressed();
	}

	public boolean isDown(int key) {
		return isKeyDown(key);
	}

	public boolean released(int key) {
		return isKeyReleased(key);
	}

	public int heldTime(int key) {
		return getHoldTime(key);
	}

	public int pressTime(int key) {
		return getReleaseTime(key);
	}

	public int getAxis() {
		return stepY();
	}

	public int getHorizontal() {
		return stepX();
	}

	public int getTouchX() {
		Pointer p = Pointer.primary();
		return p != null ? p.x : -1;
	}

	public int getTouchY() {
		Pointer p = Pointer.primary();
		return p != null ? p.y : -1;
	}
}
