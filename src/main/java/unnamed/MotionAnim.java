package unnamed;

/** A motion file's animations, shared by the units that borrow it. */
public class MotionAnim extends AnimData {
    /** Where the model plays, for a figure shown on its own (the party editor's slots). */
    public final Vector3 position = new Vector3();

    public void setPosition(Vector3 p) {
        position.set(p);
    }
}
