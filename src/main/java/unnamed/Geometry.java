package unnamed;

/**
 * Vector and angle arithmetic for the field. Angles are in degrees; heading 0 looks along +z and
 * 90 along +x.
 */
public class Geometry {

    public static float distance(Vector3 a, Vector3 b) {
        return MathUtil3.distance(a, b);
    }

    /** Distance on the ground plane between (x1, z1) and (x2, z2). */
    public static float distance(float x1, float z1, float x2, float z2) {
        float dx = x1 - x2, dz = z1 - z2;
        return (float) Math.sqrt(dx * dx + dz * dz);
    }

    /** Heading of the ground direction (dx, dz). */
    public static float angle(float dx, float dz) {
        return (float) Math.toDegrees(Math.atan2(dx, dz));
    }

    /** Wraps an angle into [-180, 180). */
    public static float normalizeAngle(float a) {
        a %= 360f;
        if (a >= 180f) a -= 360f;
        if (a < -180f) a += 360f;
        return a;
    }

    /** Heading from one point to another; the current heading when they stand on one spot. */
    public static float turnToward(Vector3 from, Vector3 to, float current) {
        float dx = to.x - from.x, dz = to.z - from.z;
        if (dx == 0 && dz == 0) return current;
        return angle(dx, dz);
    }

    /** Sets v to the ground point at the given heading and radius from the origin. */
    public static void setPolar(Vector3 v, float angle, int radius) {
        double r = Math.toRadians(angle);
        v.set((float) (radius * Math.sin(r)), 0f, (float) (radius * Math.cos(r)));
    }

    /** Places the eye at distance from the target, turned by yaw and raised by pitch. */
    public static void orbit(Vector3 target, Vector3 eye, float yaw, float pitch, float distance) {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        float flat = (float) (distance * Math.cos(p));
        eye.set(target.x + (float) (flat * Math.sin(y)), target.y + (float) (distance * Math.sin(p)),
                target.z + (float) (flat * Math.cos(y)));
    }

    public static void lookAt(Vector3 eye, Vector3 anchor, float pitch, float yaw, float distance) {
        orbit(anchor, eye, yaw, pitch, distance);
    }

    /** The pitch of the eye above the target; unchanged when both stand on one spot. */
    public static float updatePitch(Vector3 target, Vector3 eye, float pitch) {
        float flat = distance(eye.x, eye.z, target.x, target.z);
        float dy = eye.y - target.y;
        if (flat == 0 && dy == 0) return pitch;
        return (float) Math.toDegrees(Math.atan2(dy, flat));
    }

    /** Tilts an up vector back by the given pitch. */
    public static void normalize(Vector3 up, float pitch) {
        double p = Math.toRadians(pitch);
        up.set(0f, (float) Math.cos(p), (float) -Math.sin(p));
    }

    public static void crossProduct(Vector3 out, Vector3 a, Vector3 b) {
        out.set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    /** out = v resized to the given length (zero stays zero). */
    public static void scaleVector(Vector3 out, Vector3 v, int length) {
        float len = MathUtil3.distance(v, new Vector3());
        if (len == 0) {
            out.set(0f, 0f, 0f);
            return;
        }
        float k = length / len;
        out.set(v.x * k, v.y * k, v.z * k);
    }

    public static void addVectors(Vector3 out, Vector3 a, Vector3 b) {
        out.set(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static void divide(Vector3 out, Vector3 v, int n) {
        out.set(v.x / n, v.y / n, v.z / n);
    }

    /** out = a * wa + b * wb. */
    public static void interpolate(Vector3 out, Vector3 a, float wa, Vector3 b, float wb) {
        out.set(a.x * wa + b.x * wb, a.y * wa + b.y * wb, a.z * wa + b.z * wb);
    }

    public static float blend(float a, float wa, float b, float wb) {
        return a * wa + b * wb;
    }

    /** Blends two angles the short way round. */
    public static float blendAngle(float a, float wa, float b, float wb) {
        float d = normalizeAngle(a - b);
        return normalizeAngle(b + d * wa / (wa + wb));
    }

    /** Point reached after elapsed of duration on the straight way from start to end. */
    public static void moveToward(Vector3 out, Vector3 start, Vector3 end, float elapsed, float duration) {
        float t = duration <= 0 ? 1f : Math.min(1f, elapsed / duration);
        interpolate(out, start, 1 - t, end, t);
    }

    /** True when p lies in the box of the given center and half sizes. */
    public static boolean isInsideBox(Vector3 p, Vector3 center, Vector3 half) {
        return Math.abs(p.x - center.x) <= half.x && Math.abs(p.y - center.y) <= half.y
                && Math.abs(p.z - center.z) <= half.z;
    }

    /** Milliseconds that an action of the given frame count lasts (at least one frame). */
    public static int durationOf(int frames) {
        return Math.max(1, frames) * FRAME_MS;
    }

    /** The frame shown at the given time into an action. */
    public static int frameAt(int millis) {
        return millis / FRAME_MS;
    }

    private static final int FRAME_MS = 33;
}
