/*
 * Mutable bundle of startup settings that the GameEngine constructor copies into its own fields.
 * The defaults are: smoothing on, no viewport, both modes off, and empty search paths and ids.
 */
package unnamed;

public class EngineOptions {
    public boolean smoothing;
    public int[] viewport;
    public boolean strictMode;
    public boolean compactMode;
    public String[] searchPaths;
    public String defaultPath;
    public int[] defaultIds;

    public EngineOptions() {
        this.smoothing = true;
        // A null viewport is passed through unchanged to GameEngine.viewport.
        this.viewport = null;
        this.strictMode = false;
        this.compactMode = false;
        this.searchPaths = new String[0];
        this.defaultPath = "";
        this.defaultIds = new int[0];
    }
}
