package unnamed;

public class ResourceLoader {
    public static ResourceLoader instance;
    public Archive load(Archive a0) { return null; }
    public Archive open(String a0) { return null; }
    public Archive wrap(Archive a0) { return null; }
    public Archive wrap(ResourceStore a0) { return null; }
}
