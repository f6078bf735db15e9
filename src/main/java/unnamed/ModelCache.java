package unnamed;

public class ModelCache {
    public static ModelCache instance;
    public void prepare() { }
}
