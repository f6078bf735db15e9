package unnamed;

public class StringDecoder {
    public static StringDecoder INSTANCE;
    public String decode(Object a0) { return null; }
}
