package unnamed;

/**
 * the engine's display options on Android.
 */
public class TextureManager extends DisplayOptions {
}
