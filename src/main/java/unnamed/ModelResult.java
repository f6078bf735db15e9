package unnamed;

public class ModelResult {
    public byte[][][] data;
}
