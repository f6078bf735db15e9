package unnamed;

/** The scene that runs when no other is set: its task list, updated every frame. */
public class DefaultScene extends BaseScene {
    public DefaultScene() {
        this.tasks = new SceneManager();
    }

    public void add(Updatable item) {
        this.tasks.add(item);
    }

    @Override
    public void onEnter(AdManager manager) {
    }

    @Override
    public void onFrame(AdManager manager) {
        this.tasks.update(manager);
    }

    @Override
    public void exit() {
        this.tasks.dispose();
    }
}
