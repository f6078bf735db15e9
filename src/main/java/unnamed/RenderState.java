package unnamed;

/** Lighting for a model view: its mode, level and light intensity. */
public class RenderState {
    public int mode;
    public int level;
    public float intensity = 1f;

    public void setMode(int mode) { this.mode = mode; }
    public void setLevel(int level) { this.level = level; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
}
