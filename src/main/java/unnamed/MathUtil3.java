package unnamed;

/** Distance and interpolation helpers on world points. */
public class MathUtil3 {
    public static float distance(Vector3 a, Vector3 b) {
        float dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
