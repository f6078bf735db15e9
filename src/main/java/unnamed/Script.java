package unnamed;

public class Script {
    public boolean hasHandler(String a0) { return false; }
    public static Script load(Archive a0, String a1) { return null; }
}
