package unnamed;

public class Strings {
    public static void getMessage(int a0) { }
    public static int getString(int a0) { return 0; }
    public static String get(int a0) { return null; }
}
