package unnamed;

/**
 * Puts a downloaded equipment set on one actor at a time, as a task of the scene: setTarget takes
 * the actor with the params and tile data it holds at that moment, and the next update applies
 * them. step counts the sets applied since the caller last set it to 0.
 */
public class CursorHandler implements Updatable {
    public static CursorHandler instance;
    public int step;
    private Actor target;
    private long[] params;
    private byte[][][] tiles;

    /** No set waits to be applied. */
    public boolean isReady() {
        return this.target == null;
    }

    public void setTarget(Actor actor) {
        this.target = actor;
        this.params = actor.equipParams;
        this.tiles = actor.tileData;
    }

    public void update(AdManager manager) {
        if (this.target != null) {
            ResourceManager.instance.applyEquipment(this.target, this.params, this.tiles);
            this.step++;
            dispose();
        }
    }

    /** Drops a set that waits. */
    public void dispose() {
        this.target = null;
        this.params = null;
        this.tiles = null;
    }
}
