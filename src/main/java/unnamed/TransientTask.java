/*
 * Base for tasks tracked on a SceneManager's active stack; only the top one gets onTick.
 */
package unnamed;

public abstract class TransientTask implements Updatable {
    @Override
    public abstract void update(AdManager manager);

    public abstract void onTick(AdManager manager, FrameInfo frame);

    @Override
    public void dispose() {
    }

    public abstract boolean isActive();
}
