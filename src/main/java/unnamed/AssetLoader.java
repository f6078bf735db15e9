package unnamed;

/**
 * Loads the engine's assets; the compact mode's native library brings its own (NativeCalclator).
 */
public class AssetLoader {
}
