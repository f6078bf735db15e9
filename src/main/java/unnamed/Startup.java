package unnamed;

public class Startup {
    public static void run() { }
}
