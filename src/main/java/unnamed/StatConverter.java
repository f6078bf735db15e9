package unnamed;

import java.util.Hashtable;

/**
 * Names effects and draws them. An effect name is "ef_GGG_NNN" (also "eff_" and "efb_"); its id
 * is prefix * 100000 + GGG * 1000 + NNN, with prefix 0 for ef, 1 for eff and 2 for efb ("" is 0).
 * Effects are drawn as a plain marker at the unit's screen position (no effect art is shipped).
 */
public class StatConverter {
    public static final StatConverter INSTANCE = new StatConverter();
    public static final StatConverter instance = INSTANCE;
    private final Hashtable effects = new Hashtable();

    public static int toId(String name) {
        if (name == null || name.length() == 0) return 0;
        String[] p = name.split("_");
        if (p.length < 3) return 0;
        int prefix = p[0].equals("eff") ? 1 : p[0].equals("efb") ? 2 : 0;
        return prefix * 100000 + Integer.parseInt(p[1]) * 1000 + Integer.parseInt(p[2]);
    }

    /** A table's effect number as an effect id (the tables hold ids already). */
    public int convert(int value) {
        return value;
    }

    public Effect getEffect(int id) {
        Effect e = (Effect) effects.get(Integer.valueOf(id));
        if (e == null && id != 0) {
            e = new Effect(id, "");
            effects.put(Integer.valueOf(id), e);
        }
        return e;
    }

    public Effect loadEffect(String name) {
        Effect e = getEffect(toId(name));
        if (e != null) e.name = name;
        return e;
    }

    public EffectHandle resolve(int key) {
        Effect e = getEffect(key);
        return e == null ? null : new EffectHandle(e);
    }

    /** Draws the effect's marker over the unit. */
    public void draw(EffectHandle handle, Canvas2 canvas, Actor2 unit) {
        if (handle == null) return;
        canvas.setColor(0xffffd040);
        canvas.fillRect(unit.screenX - 3, unit.screenY - 3, 6, 6);
    }

    public void drawEffect(Effect effect, Canvas2 canvas, Matrix at, float percent, int time) {
    }

    public void playEffect(Effect effect, CanvasDisplay display, Matrix at, float percent, int time) {
    }
}
