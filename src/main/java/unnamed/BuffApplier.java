package unnamed;

import java.util.Vector;

/**
 * The field's effect layer: effects spawned at a place or on a unit, each with a handle, a life in
 * milliseconds and whether it has started. The newest layer is the one everyone uses.
 */
public class BuffApplier implements Updatable, Renderable {
    public static BuffApplier INSTANCE = new BuffApplier();
    public static BuffApplier instance = INSTANCE;

    /** One live effect. */
    public static class Live {
        public int handle;
        public int effectId;
        public Vector3 position;
        public Actor target;
        public int life = 1000;
        public boolean started;
    }

    public final Object camera;
    public final Vector live = new Vector();
    private int nextHandle = 1;

    public BuffApplier(Object camera) {
        this.camera = camera;
        INSTANCE = instance = this;
    }

    public BuffApplier() {
        this.camera = null;
    }

    public int spawnEffect(int effectId, Vector3 at) {
        if (effectId == 0) return -1;
        Live l = new Live();
        l.handle = nextHandle++;
        l.effectId = effectId;
        l.position = new Vector3(at);
        live.addElement(l);
        return l.handle;
    }

    /** Starts the effect on the unit at once. */
    public void apply(int effectId, Actor target) {
        int h = spawnEffect(effectId, target.position);
        if (h < 0) return;
        find(h).target = target;
        startEffect(h);
    }

    private Live find(int handle) {
        for (int i = 0; i < live.size(); i++) {
            Live l = (Live) live.elementAt(i);
            if (l.handle == handle) return l;
        }
        return null;
    }

    public void startEffect(int handle) {
        Live l = find(handle);
        if (l != null) l.started = true;
    }

    public void stopEffect(int handle) {
        Live l = find(handle);
        if (l != null) live.removeElement(l);
    }

    public void setEffectLife(int handle, int life) {
        Live l = find(handle);
        if (l != null) l.life = life;
    }

    public void update(AdManager manager) {
        for (int i = live.size() - 1; i >= 0; i--) {
            Live l = (Live) live.elementAt(i);
            if (!l.started) continue;
            if (l.target != null) l.position.set(l.target.position);
            if (l.life != Integer.MAX_VALUE) {
                l.life -= Math.max(1, AdManager.frameDelta);
                if (l.life <= 0) live.removeElementAt(i);
            }
        }
    }

    public void dispose() {
        live.removeAllElements();
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
