package unnamed;

/** The task that steers one actor with the player's input; attach hands it another actor. */
public class Controller implements Updatable {
    private Controllable target;

    public void attach(Controllable target) {
        this.target = target;
    }

    @Override
    public void update(AdManager manager) {
    }

    @Override
    public void dispose() {
        this.target = null;
    }
}
