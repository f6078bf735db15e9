package unnamed;

/**
 * A motion table: its frames, by index.
 */
public abstract class ActionTableBase extends Model {
    public abstract int getFrameCount();

    public abstract int getFrame(int index);
}
