package unnamed;

public class MathUtil3 {
    public static float distance(Object a0, Object a1) { return 0; }
    public static float lerp(float a0, float a1, Object a2) { return 0; }
}
