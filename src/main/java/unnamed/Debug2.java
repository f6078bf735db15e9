package unnamed;

import java.util.Vector;

/** Keeps a record of the units whose stats were recomputed, for the debug report. */
public class Debug2 {
    public static final Debug2 instance = new Debug2();
    public final Vector records = new Vector();

    public void record(Actor2 unit) {
        records.addElement(unit.name + " lv" + unit.level + " atk" + unit.attack + " def" + unit.defense);
        if (records.size() > 32) records.removeElementAt(0);
    }
}
