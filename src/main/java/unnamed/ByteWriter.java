package unnamed;

public class ByteWriter {
    public void toByteArray() { }
}
