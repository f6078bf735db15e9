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

    /** The animations the figure plays, the action shown and its frame. */
    public AnimData anim;
    public int action;
    public int frame;
    /** Opacity in percent (100 opaque). */
    public float alpha = 100.0F;
    /** The figure is drawn with its lights (set once its textures are in). */
    public boolean flag;
    /** The parts (equipment) put on the figure. */
    public ModelPart[] parts = new ModelPart[0];

    public void bindAnim(AnimData anim, int action) {
        this.anim = anim;
        this.action = action;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setParts(ModelPart[] parts) {
        this.parts = parts;
    }

    /** How many times the action plays (0: over and over) and its speed in percent. */
    public int loop;
    public float speed = 100.0F;

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
