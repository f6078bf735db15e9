package unnamed;

public class Options {
    public static int[] CHANNEL_FLAGS;
    public int difficulty;
    public static Options instance;
    public static int get(Object a0) { return 0; }
    public void play(String a0, int a1) { }
}
