package unnamed;

/** Models loaded for the current map; prepare readies the cache for a new map. */
public class ModelCache {
    public static final ModelCache instance = new ModelCache();
    public int generation;

    public void prepare() {
        generation++;
    }
}
