package unnamed;

public class ResetHandler {
    public static void run() { }
}
