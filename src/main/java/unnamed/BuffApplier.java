package unnamed;

public class BuffApplier implements Updatable, Renderable {
    public static BuffApplier INSTANCE;
    public static BuffApplier instance;
    public BuffApplier(Sprite a0) { }
    public BuffApplier() { }
    public void apply(int a0, Actor a1) { }
    public void setEffectLife(int a0, int a1) { }
    public int spawnEffect(Object a0, Vector3 a1) { return 0; }
    public void startEffect(int a0) { }
    public void stopEffect(int a0) { }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }

    public void render(AdManager manager, Canvas2 canvas, int layer) {
    }
}
