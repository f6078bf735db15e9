package unnamed;

public class Ambient {
    public static Ambient instance;
}
