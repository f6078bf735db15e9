/*
 * Abstract renderer in which only setContent must be implemented. The other methods are no-ops or
 * return null or 0 unless a subclass overrides them.
 */
package unnamed;

public abstract class SceneRenderer {
    public abstract void setContent(ComponentHost iMIDlet);

    public void setLabel(int index, String text) {
    }

    public void setRange(String bagName, int index, int len, int val) {
    }

    public void setSize(String bagName, int tp, int count) {
    }

    public Graphics getRenderData() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getDepth() {
        return 0;
    }
}
