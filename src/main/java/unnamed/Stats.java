package unnamed;

import java.util.Vector;

/** The layers and spawners running on the current stage, with the stage's frame counters. */
public class Stats {
    public static Stats instance = new Stats();
    /** Percent taken off timed effects. */
    public static int reduction;

    public int counter;
    public int frameCount;
    public int tick;
    private final Vector layers = new Vector();

    /** A layer; an exchange (EffectSpawner) goes to the session, which runs it as the game's other exchanges. */
    public void add(Object layer) {
        if (layer instanceof EffectSpawner) Settings.instance.add((EffectSpawner) layer);
        else if (!layers.contains(layer)) layers.addElement(layer);
    }

    public void remove(Object layer) {
        layers.removeElement(layer);
    }

    public boolean contains(Object layer) {
        return layers.contains(layer);
    }

    public void clear() {
        layers.removeAllElements();
    }

    public int getTotal() {
        return layers.size();
    }

    /** Marks the stage changed, so what depends on the layers is rebuilt. */
    public void refresh() {
        counter++;
    }
}
