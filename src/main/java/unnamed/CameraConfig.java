/*
 * Holds tunable tilt and angle settings, filled with defaults by the constructor, and turns a
 * pitch angle into a whole-number tilt level. The result goes into the shared static
 * Flags.tiltLevel rather than being returned. The step count divides the 0–90 degree range into
 * bands.
 */
package unnamed;

public class CameraConfig {
    protected int[] slotValues;
    protected int selectedIndex;
    protected float minAngle;
    protected float maxAngle;
    protected float midAngle;
    protected int renderMode;
    protected float tiltLimit;
    protected long interval;
    protected int steps;
    protected int maxSteps;
    protected float startX;
    protected int frameCount;
    protected int frameLimit;
    protected float offsetX;
    protected float offsetY;
    protected float speedX;
    protected float speedY;
    protected int pendingCount;
    protected int currentIndex;
    protected int lastIndex;
    protected long lastTime;
    protected boolean[] slotActive;
    protected float scale;

    public CameraConfig() {
        this.selectedIndex = -1;
        this.minAngle = 20.0f;
        this.maxAngle = 135.0f;
        this.midAngle = 120.0f;
        // The render mode is one less than the filter mode in the shared UiSettings instance, so
        // UiSettings.instance must already exist when this constructor runs.
        this.renderMode = UiSettings.instance.filterMode - 1;
        this.tiltLimit = 20.0f;
        this.interval = 200;
        this.steps = 10;
        this.maxSteps = 9;
    }

    /**
     * Maps |pitch| to a band of 90/steps degrees, counted down from steps. With the defaults
     * (steps 10, band 9): pitch 45 gives 10 - 5 = 5, pitch -30 gives 10 - 3 = 7, pitch 90 gives 0,
     * and pitch 100 gives -1, stored as 1. steps must be between 1 and 90, or the band width is
     * zero and the division throws.
     */
    protected void applyPitch(float pitch) {
        int i = this.maxSteps;
        if (pitch < 0.0f) {
            pitch *= -1.0f;
        }
        if (pitch >= 90.0f) {
            i *= -1;
        }
        pitch = ((float) this.steps) - ((float) (((int) pitch) / (90 / this.steps)));
        if (pitch < 0.0f) {
            pitch *= -1.0f;
        }
        Flags.tiltLevel = (int) pitch;
    }
}
