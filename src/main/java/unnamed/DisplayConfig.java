package unnamed;

/** How the crafting stage is shown: flat or 3D, and where its camera looks. */
public class DisplayConfig {
    public static final DisplayConfig instance = new DisplayConfig();
    public boolean flat;
    public boolean ready;
    public long cameraTarget;
    public float cameraAngle;
    public Vec3 cameraOffset;

    public void setCamera(long target, float angle, Vec3 offset) {
        cameraTarget = target;
        cameraAngle = angle;
        cameraOffset = offset;
        ready = false;
    }

    /** Marks the status shown for the current camera as up to date. */
    public void refreshStatus() {
        ready = true;
    }
}
