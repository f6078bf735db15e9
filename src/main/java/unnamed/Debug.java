package unnamed;

public class Debug {
    public static boolean debugEnabled;
    public static boolean debugMenu;
    public static boolean enabled;
    public static boolean flag;
    public static boolean logEnabled;
    public static boolean statsEnabled;
    public static boolean verbose;
}
