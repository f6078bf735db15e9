package unnamed;

/** A model fetched from the server; data is set once it has arrived. */
public class ModelResult {
    public volatile byte[][][] data;
}
