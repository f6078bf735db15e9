package unnamed;

/** Writes a Vector3 as "(x, y, z)" for logs. */
public class VectorFormat {
    public static String format(Vector3 v) {
        return "(" + v.x + ", " + v.y + ", " + v.z + ")";
    }
}
