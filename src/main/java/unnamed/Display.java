package unnamed;

public class Display {
    public static int scaleX(int a0) { return 0; }
}
