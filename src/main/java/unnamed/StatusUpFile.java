package unnamed;

public class StatusUpFile {
    public StatusUpFile(Archive a0, String a1) { }
    public StatusUpFile() { }
    public float getFloat(String a0, float a1) { return 0; }
}
