package unnamed;

/** A small immutable offset of three components. */
public class Vec3 {
    private final float x, y, z;

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }
}
