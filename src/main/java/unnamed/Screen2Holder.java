package unnamed;

public class Screen2Holder {
    public static Screen2Holder instance;
    public java.util.Vector pending;
}
