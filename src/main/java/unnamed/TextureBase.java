package unnamed;

/**
 * A texture of a model.
 */
public abstract class TextureBase extends Model {
}
