package unnamed;

/**
 * A 4x4 transform in OpenGL order (column-major values).
 */
public class Matrix {
    public final float[] values = new float[16];

    public Matrix() {
        setIdentity();
    }

    public void setIdentity() {
        android.opengl.Matrix.setIdentityM(this.values, 0);
    }

    public void translate(float x, float y, float z) {
        android.opengl.Matrix.translateM(this.values, 0, x, y, z);
    }

    public void scale(float x, float y, float z) {
        android.opengl.Matrix.scaleM(this.values, 0, x, y, z);
    }

    /** Rotates about the axis (x, y, z) by the angle in degrees. */
    public void rotate(float x, float y, float z, float angle) {
        android.opengl.Matrix.rotateM(this.values, 0, angle, x, y, z);
    }

    /** This = this * m (m column-major, 16 values). */
    public void multiply(float[] m) {
        float[] r = new float[16];
        android.opengl.Matrix.multiplyMM(r, 0, this.values, 0, m, 0);
        System.arraycopy(r, 0, this.values, 0, 16);
    }

    public void set(Matrix m) {
        System.arraycopy(m.values, 0, this.values, 0, 16);
    }

    /** A view from the eye position towards the target, the up direction given. */
    public void lookAt(Vector3 target, Vector3 eye, Vector3 up) {
        android.opengl.Matrix.setLookAtM(this.values, 0, eye.x, eye.y, eye.z, target.x, target.y, target.z, up.x, up.y, up.z);
    }

    /** Sets the translation to the position. */
    public void setPosition(Vector3 p) {
        this.values[12] = p.x;
        this.values[13] = p.y;
        this.values[14] = p.z;
    }

    /** Adds v to the element of a 3x4 row-major transform (index row * 4 + column). */
    public void offsetAxis(int index, float v) {
        this.values[(index % 4) * 4 + index / 4] += v;
    }
}
