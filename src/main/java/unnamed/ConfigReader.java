package unnamed;

public class ConfigReader {
    public ConfigReader(Object a0, String a1) { }
    public ConfigReader() { }
    public String getValue(String a0) { return null; }
}
