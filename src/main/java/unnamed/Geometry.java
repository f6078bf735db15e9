package unnamed;

public class Geometry {
    public static void addVectors(Vector3 a0, Vector3 a1, Vector3 a2) { }
    public static void angle(float a0, float a1) { }
    public static void crossProduct(Vector3 a0, Vector3 a1, Vector3 a2) { }
    public static float distanceBetween(Vector3 a0, Vector3 a1) { return 0; }
    public static float distance(Vector3 a0, Vector3 a1) { return 0; }
    public static void divide(Vector3 a0, Vector3 a1, int a2) { }
    public static void normalizeAngle(float a0) { }
    public static void normalize(Vector3 a0, float a1) { }
    public static void orbit(Vector3 a0, Vector3 a1, float a2, float a3, float a4) { }
    public static void scaleVector(Vector3 a0, Vector3 a1, int a2) { }
    public static void setPolar(Vector3 a0, float a1, int a2) { }
    public static float updatePitch(Vector3 a0, Vector3 a1, float a2) { return 0; }
    public static float updateYaw(Vector3 a0, Vector3 a1, float a2) { return 0; }
}
