package unnamed;

public class DisplayConfig {
    public boolean flat;
    public static DisplayConfig instance;
    public boolean ready;
    public void refreshStatus() { }
    public void setCamera(long a0, float a1, Vec3 a2) { }
}
