package unnamed;

public class Background {
    public static Background instance;
    public float level;
    public float offsetX;
}
