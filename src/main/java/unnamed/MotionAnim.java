package unnamed;

/** A motion file's animations, shared by the units that borrow it. */
public class MotionAnim extends AnimData {
    /** The length in frames of the given action. */
    public int getAction(int action) {
        return getActionLength(action);
    }
}
