package unnamed;

/**
 * A figure (a mesh with its textures and motion) that the renderer draws.
 */
public abstract class NativeFigureSource extends Model {
    public void setVisible(boolean visible) {
    }

    public void setTexture(TextureBase texture) {
    }

    public void setTextures(TextureBase[] textures) {
    }

    public void setActionTable(ActionTableBase table, int index) {
    }

    public abstract void setScale(float scale);

    public abstract void setLayer(int layer);

    public abstract void setBlendMode(int blendMode);
}
