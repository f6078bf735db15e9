package unnamed;

/**
 * Trigonometry for the UI and the camera. Integer and long angles are in degrees, float angles in
 * radians unless the name says degrees.
 */
public class MathUtil {

	public static float sin(int degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	public static float sin(long degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(int degrees) {
		return (float) Math.cos(Math.toRadians(degrees));
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float tan(float radians) {
		return (float) Math.tan(radians);
	}

	public static float sinDeg(float degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	public static float sinDeg(long degrees) {
		return (float) Math.sin(Math.toRadians(degrees));
	}

	public static float cosDeg(float degrees) {
		return (float) Math.cos(Math.toRadians(degrees));
	}

	public static float sinDegrees(float degrees) {
		return sinDeg(degrees);
	}

	public static float sine(int degrees) {
		return sin(degrees);
	}

	public static float cosine(int degrees) {
		return cos(degrees);
	}

	public static float wave(long degrees) {
		return sin(degrees);
	}

	/** Sine ease over 0..90 degrees: 0 at the start, 1 at the end. */
	public static float sineEase(int degrees) {
		return sin(degrees);
	}

	public static float easeOut(int degrees) {
		return sin(degrees);
	}

	public static float sqrt(int value) {
		return (float) Math.sqrt(value);
	}

	/** The angle of the vector (x, y) from the x axis, in radians (y first, as atan2). */
	public static float angle(int y, int x) {
		return (float) Math.atan2(y, x);
	}

	/** Moves from toward to by the given share (0 stays, 1 arrives). */
	public static float approach(float from, float to, float share) {
		return from + (to - from) * share;
	}

	/** Signed smallest difference a - b of two angles in radians, in -PI..PI. */
	public static float angleDifference(float a, float b) {
		double d = (a - b) % (2 * Math.PI);
		if (d > Math.PI) {
			d -= 2 * Math.PI;
		} else if (d < -Math.PI) {
			d += 2 * Math.PI;
		}
		return (float) d;
	}

	/** As approach, along the shorter way round. */
	public static float approachAngle(float from, float to, float share) {
		return from + angleDifference(to, from) * share;
	}
}
