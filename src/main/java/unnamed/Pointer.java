package unnamed;

import java.util.Vector;

/**
 * One finger on the screen. The engine reports touches with touch(); they are taken in at the
 * start of the next frame, so for one frame a finger that went down is pressed, one that moved is
 * dragged, one that left is released. The fields keep the names the screens read them by.
 */
public class Pointer {
	public static final int DOWN = 0;
	public static final int MOVE = 1;
	public static final int UP = 2;
	private static final int SLOTS = 4;
	private static final int TAP_SLOP = 16;
	private static final Hotspot[] POINTS = new Hotspot[SLOTS];
	private static final Vector pending = new Vector();

	static {
		for (int i = 0; i < SLOTS; i++) {
			POINTS[i] = new Hotspot();
			POINTS[i].pointerIndex = i;
			POINTS[i].primary = i == 0;
		}
	}

	public int id = -1;
	public int pointerIndex;
	public int pointerState;
	public boolean active;
	public boolean down;
	public boolean held;
	public boolean tracked;
	public boolean primary;
	public boolean pressed;
	public boolean pressable;
	public boolean released;
	public boolean dragged;
	public boolean dragging;
	public int x;
	public int y;
	public int pressX;
	public int pressY;
	public int downX;
	public int downY;
	public int pointX;
	public int pointY;
	public int releaseX;
	public int releaseY;
	public int dragX;
	public int dragY;
	public int currentX;
	public int currentY;
	public int lastX;
	public int screenX;
	public int screenY;
	public int hitX;
	public int hitY;
	public int trackX;
	public int trackY;

	/** Engine hook: a finger went down (DOWN), moved (MOVE) or left (UP) at x, y. */
	public static void touch(int id, int action, int x, int y) {
		synchronized (pending) {
			pending.addElement(new int[] { id, action, x, y });
		}
	}

	public static Pointer[] getAll() {
		return POINTS;
	}

	/** The first finger, or null when none is on the screen. */
	public static Pointer primary() {
		return POINTS[0].active ? POINTS[0] : null;
	}

	static boolean anyDown() {
		for (int i = 0; i < SLOTS; i++) {
			if (POINTS[i].down) {
				return true;
			}
		}
		return false;
	}

	/** A finger left the screen this frame close to where it went down. */
	static boolean tapped() {
		for (int i = 0; i < SLOTS; i++) {
			Pointer p = POINTS[i];
			if (p.released && Math.abs(p.releaseX - p.pressX) <= TAP_SLOP && Math.abs(p.releaseY - p.pressY) <= TAP_SLOP) {
				return true;
			}
		}
		return false;
	}

	/** A finger is down inside the rectangle {x, y, width, height} (edges included). */
	public static boolean hitTest(int[] rect) {
		for (int i = 0; i < SLOTS; i++) {
			Pointer p = POINTS[i];
			if (p.pressed && rect[0] <= p.x && p.x <= rect[0] + rect[2] && rect[1] <= p.y && p.y <= rect[1] + rect[3]) {
				return true;
			}
		}
		return false;
	}

	static Pointer findPointer(int id) {
		for (int i = 0; i < SLOTS; i++) {
			if (POINTS[i].active && POINTS[i].id == id) {
				return POINTS[i];
			}
		}
		return null;
	}

	/** Ends the last frame's presses and releases, then takes in the touches since. */
	static void nextFrame() {
		for (int i = 0; i < SLOTS; i++) {
			Pointer p = POINTS[i];
			if (p.released) {
				p.active = false;
				p.id = -1;
				p.pointerState = 0;
			}
			p.pressed = p.pressable = p.released = p.dragged = p.dragging = false;
		}
		Object[] events;
		synchronized (pending) {
			events = new Object[pending.size()];
			pending.copyInto(events);
			pending.removeAllElements();
		}
		for (int n = 0; n < events.length; n++) {
			int[] e = (int[]) events[n];
			Pointer p = findPointer(e[0]);
			if (e[1] == DOWN && p == null) {
				for (int i = 0; i < SLOTS && p == null; i++) {
					if (!POINTS[i].active) {
						p = POINTS[i];
					}
				}
				if (p == null) {
					continue;
				}
				p.id = e[0];
				p.active = p.down = p.held = p.tracked = true;
				p.pressed = p.pressable = true;
				p.pointerState = 1;
				p.pressX = p.downX = p.pointX = e[2];
				p.pressY = p.downY = p.pointY = e[3];
			} else if (p == null) {
				continue;
			} else if (e[1] == MOVE) {
				p.dragged = p.dragging = true;
				p.pointerState = 2;
			} else if (e[1] == UP) {
				p.released = true;
				p.down = p.held = p.tracked = false;
				p.pointerState = 3;
				p.releaseX = e[2];
				p.releaseY = e[3];
			}
			p.x = p.currentX = p.lastX = p.screenX = p.hitX = p.trackX = p.dragX = e[2];
			p.y = p.currentY = p.screenY = p.hitY = p.trackY = p.dragY = e[3];
		}
	}
}
