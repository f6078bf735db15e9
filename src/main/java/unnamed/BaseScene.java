package unnamed;

public abstract class BaseScene {
    public SceneManager tasks;
    public boolean visible = true;
    public HeightField map;
    /** The scene's background image (BackgroundDraw tiles it). */
    public Sprite backImage;
    public Actor selectedUnit;
    public int phase;

    public abstract void onEnter(AdManager manager);

    /**
     * The task is ignored while there is no task list.
     */
    public void addTask(TransientTask task) {
        if(this.tasks != null) {
            this.tasks.addActive(task);
        }
    }

    public abstract void onFrame(AdManager manager);

    public abstract void exit();

    /**
     * Returns 0 when there is no task list.
     */
    public int taskCount() {
        return this.tasks == null?0:this.tasks.activeCount();
    }

    /** Puts the actor into the scene's task list, once. */
    public void add(Actor actor) {
        if (this.tasks != null && !this.tasks.contains(actor)) {
            this.tasks.add(actor);
        }
    }
}
