package unnamed;

public class VectorFormat {
    public static String format(Vector3 a0) { return null; }
}
