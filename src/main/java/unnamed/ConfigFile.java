package unnamed;

public class ConfigFile {
    public ConfigFile(ArchiveFile a0, String a1) { }
    public ConfigFile() { }
    public float getFloat(String a0, float a1) { return 0; }
    public float readFloat(String a0, float a1) { return 0; }
    public int readInt(String a0, int a1) { return 0; }
}
