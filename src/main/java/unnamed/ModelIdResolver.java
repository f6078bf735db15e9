package unnamed;

public class ModelIdResolver {
    public static long resolve(Object a0, String a1, String a2) { return 0; }
}
