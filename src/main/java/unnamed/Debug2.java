package unnamed;

public class Debug2 {
    public static Debug2 instance;
    public void record(Config3 a0) { }
}
