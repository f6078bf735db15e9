package unnamed;

/**
 * The keys of one frame. The engine hands the keypad state (bit n set while key n is down, the
 * DoJa key codes) to next() once a frame; from it come the keys held, newly pressed and released,
 * how long each is held, and the cursor steps, which repeat while a direction key is held.
 */
public class FrameInfo {
	public static final int KEY_ASTERISK = 10;
	public static final int KEY_POUND = 11;
	public static final int KEY_LEFT = 16;
	public static final int KEY_UP = 17;
	public static final int KEY_RIGHT = 18;
	public static final int KEY_DOWN = 19;
	public static final int KEY_SELECT = 20;
	public static final int KEY_SOFT1 = 21;
	public static final int KEY_SOFT2 = 22;
	private static final int REPEAT_DELAY = 400;
	private static final int REPEAT_INTERVAL = 100;

	/** The one snapshot every caller reads, whatever name it uses. */
	public static final Input instance = new Input();
	public static final Input input = instance;
	public static final Input current = instance;

	public int heldFlags;
	public int pressFlags;
	public int releaseFlags;
	/** keys the on-screen buttons press and hold, taken in with the next frame's keys */
	public int pressedMask;
	public int releasedMask;
	public float cameraAngle;
	public boolean cameraLocked;
	private final long[] downSince = new long[32];
	private final long[] heldFor = new long[32];
	private final long[] lastRepeat = new long[32];
	private long now;

	/** Takes the frame's keypad state at the given time in milliseconds. */
	public void update(int keys, long time) {
		this.now = time;
		keys |= this.pressedMask | this.releasedMask;
		this.pressedMask = 0;
		this.releasedMask = 0;
		this.pressFlags = keys & ~this.heldFlags;
		this.releaseFlags = this.heldFlags & ~keys;
		this.heldFlags = keys;
		for (int k = 0; k < 32; k++) {
			int bit = 1 << k;
			if ((this.pressFlags & bit) != 0) {
				this.downSince[k] = time;
				this.lastRepeat[k] = time;
			}
			if ((this.heldFlags & bit) != 0 || (this.releaseFlags & bit) != 0) {
				this.heldFor[k] = time - this.downSince[k];
			} else {
				this.heldFor[k] = 0;
			}
		}
		Pointer.nextFrame();
	}

	/** The engine's frame hook: the keypad state now. */
	public static void next(int keys) {
		instance.update(keys, System.currentTimeMillis());
	}

	public boolean isKeyDown(int key) {
		return (this.heldFlags & (1 << key)) != 0;
	}

	public boolean isKeyPressed(int key) {
		return (this.pressFlags & (1 << key)) != 0;
	}

	public boolean isKeyReleased(int key) {
		return (this.releaseFlags & (1 << key)) != 0;
	}

	/** Milliseconds the key has been held, 0 when it is up. */
	public int getHoldTime(int key) {
		return isKeyDown(key) ? (int) this.heldFor[key] : 0;
	}

	/** How long the key was held, in the frame it is let go; else 0. */
	public int getReleaseTime(int key) {
		return isKeyReleased(key) ? (int) this.heldFor[key] : 0;
	}

	/** Pressed this frame, or held past the repeat delay at the repeat rate. */
	private boolean repeated(int key) {
		if (isKeyPressed(key)) {
			return true;
		}
		if (isKeyDown(key) && this.heldFor[key] >= REPEAT_DELAY && this.now - this.lastRepeat[key] >= REPEAT_INTERVAL) {
			this.lastRepeat[key] = this.now;
			return true;
		}
		return false;
	}

	// CONFIRM AND CANCEL

	public boolean isConfirmPressed() {
		return isKeyPressed(KEY_SELECT) || isKeyPressed(5) || Pointer.tapped();
	}

	public boolean isTapped() {
		return Pointer.tapped();
	}

	public boolean isCancelPressed() {
		return isKeyPressed(KEY_SOFT1);
	}

	public boolean isMenuPressed() {
		return isKeyPressed(KEY_SOFT2);
	}

	public boolean hasPointer() {
		return Pointer.anyDown();
	}

	// STEPS

	/** -1 left, 1 right, 0 none; repeats while held. */
	public int stepX() {
		boolean l = repeated(KEY_LEFT);
		boolean r = repeated(KEY_RIGHT);
		return (r ? 1 : 0) - (l ? 1 : 0);
	}

	/** The tab step of a press: -1 left, 1 right, 0 none (held, it does not repeat). */
	public int getDirection() {
		return (isKeyPressed(KEY_RIGHT) ? 1 : 0) - (isKeyPressed(KEY_LEFT) ? 1 : 0);
	}

	/** -1 up, 1 down, 0 none; repeats while held. */
	public int stepY() {
		boolean u = repeated(KEY_UP);
		boolean d = repeated(KEY_DOWN);
		return (d ? 1 : 0) - (u ? 1 : 0);
	}
}
