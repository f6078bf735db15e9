package unnamed;

/**
 * Trigonometry for the UI and the camera. Integer and long angles are in degrees, float angles in
 * radians unless the name says degrees.
 */
public class MathUtil {

	public static float sin(int degrees) {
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

	public static float sqrt(int value) {
		return (float) Math.sqrt(value);
	}

	/** The angle of the vector (x, y) from the x axis, in radians (y first, as atan2). */
	public static float angle(int y, int x) {
		return (float) Math.atan2(y, x);
	}

	/** Moves from toward to by at most step; arrives when nearer than that. */
	public static float approach(float from, float to, float step) {
		if (Math.abs(to - from) <= step) {
			return to;
		}
		return to > from ? from + step : from - step;
	}

	/** Signed smallest turn from b to a, in degrees (-180..180). */
	private static float turn(float a, float b) {
		float d = (a - b) % 360.0F;
		if (d > 180.0F) {
			d -= 360.0F;
		} else if (d < -180.0F) {
			d += 360.0F;
		}
		return d;
	}

	/** How far apart two angles in degrees are, the shorter way round (0..180). */
	public static float angleDifference(float a, float b) {
		return Math.abs(turn(a, b));
	}

	/** As approach, for angles in degrees, along the shorter way round. */
	public static float approachAngle(float from, float to, float step) {
		float d = turn(to, from);
		if (Math.abs(d) <= step) {
			return from + d;
		}
		return d > 0 ? from + step : from - step;
	}

	/** Sets out to from moved toward to by at most step (out may be to). */
	public static void moveTowards(Vector3 out, Vector3 from, Vector3 to, float step) {
		float dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
		float d = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (d <= step) {
			out.set(to.x, to.y, to.z);
		} else {
			float k = step / d;
			out.set(from.x + dx * k, from.y + dy * k, from.z + dz * k);
		}
	}

	/**
	 * As moveTowards, along the ground: the ground distance moves by at most step and the height
	 * follows in proportion (the camera's pitch stays as it is).
	 */
	public static void orbitTowards(Vector3 out, Vector3 from, Vector3 to, float step, float pitch) {
		float dx = to.x - from.x, dz = to.z - from.z, dy = to.y - from.y;
		float flat = (float) Math.sqrt(dx * dx + dz * dz);
		if (flat <= step) {
			out.set(to.x, to.y, to.z);
		} else {
			float k = step / flat;
			out.set(from.x + dx * k, from.y + dy * k, from.z + dz * k);
		}
	}
}
