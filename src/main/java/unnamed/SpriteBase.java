package unnamed;

/**
 * A model that the native loader makes from model data (NativeGlesLoader.loadModel).
 */
public abstract class SpriteBase extends Model {
}
