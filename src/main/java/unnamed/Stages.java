package unnamed;

/** The crafting stages' progress: how many requirement steps have been met. */
public class Stages {
    public static final Stages instance = new Stages();
    public int step;

    public void advance(int steps) {
        step += steps;
    }
}
