package unnamed;

public class ArchiveFile {
    public static ArchiveFile instance;
    public boolean contains(String a0) { return false; }
    public boolean exists(String a0) { return false; }
    public static void getArchive() { }
    public static Archive getDefault() { return null; }
    public static Archive instance() { return null; }
    public String[] list(String a0) { return null; }
    public static void open() { }
}
