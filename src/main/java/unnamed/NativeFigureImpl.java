package unnamed;

/**
 * A figure of the engine's own renderer: its scale, layer, blend mode, textures and motion.
 */
public class NativeFigureImpl extends NativeFigureSource {
    public float scale = 1f;
    public int layer;
    public int blendMode;
    public TextureBase[] textures = new TextureBase[0];
    public ActionTableBase actionTable;
    public int actionIndex;

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setLayer(int layer) {
        this.layer = layer;
    }

    @Override
    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    @Override
    public void setTexture(TextureBase texture) {
        this.textures = new TextureBase[] {texture};
    }

    @Override
    public void setTextures(TextureBase[] textures) {
        this.textures = textures.clone();
    }

    @Override
    public void setActionTable(ActionTableBase table, int index) {
        this.actionTable = table;
        this.actionIndex = index;
    }

    @Override
    public void release() {
        this.textures = new TextureBase[0];
        this.actionTable = null;
    }
}
