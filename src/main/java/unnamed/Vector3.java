package unnamed;

/** A point or direction in the 3D world: x across, y up, z along the ground. */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3(Vector3 v) {
        set(v);
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public float getZ() { return z; }

    public void setX(float x) { this.x = x; }
    public void setY(float y) { this.y = y; }
    public void setZ(float z) { this.z = z; }
    public void addY(float dy) { this.y += dy; }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(int x, int y, int z) {
        set((float) x, (float) y, (float) z);
    }

    public void set(Vector3 v) {
        set(v.x, v.y, v.z);
    }

    public void set(Vec3 v) {
        set(v.x(), v.y(), v.z());
    }

    public Vector3 copy() {
        return new Vector3(this);
    }

    public void add(Vector3 v) {
        add(v.x, v.y, v.z);
    }

    public void add(float dx, float dy, float dz) {
        x += dx;
        y += dy;
        z += dz;
    }

    public String toString() {
        return VectorFormat.format(this);
    }
}
