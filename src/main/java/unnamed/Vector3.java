package unnamed;

public class Vector3 {
    public Vector3(float a0, float a1, float a2) { }
    public Vector3(Vector3 a0) { }
    public Vector3() { }
    public void add(Vector3 a0) { }
    public void add(float a0, float a1, float a2) { }
    public void copyFrom(Vector3 a0) { }
    public void copy() { }
    public int getDepth() { return 0; }
    public float getX() { return 0; }
    public float getY() { return 0; }
    public float getZ() { return 0; }
    public void setFrom(Object a0) { }
    public void setTarget(float a0, float a1, float a2) { }
    public void setXYZ(float a0, float a1, float a2) { }
    public void setX(float a0) { }
    public void setY(float a0) { }
    public void setZ(Object a0) { }
    public void set(Vector3 a0) { }
    public void set(float a0, float a1, float a2) { }
    public void set(int a0, int a1, int a2) { }
}
