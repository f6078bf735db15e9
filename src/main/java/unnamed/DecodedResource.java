package unnamed;

/**
 * What the engine decodes from model data (GameEngine.decodeModel): a model, a motion table,
 * a texture or a figure, each freed with release.
 */
public abstract class DecodedResource {
    public abstract void release();
}
