package unnamed;

import java.util.Vector;

/** Game events (stage change, item use) raised by the crafting rules, kept newest last. */
public class Effects {
    public static final Effects instance = new Effects();
    /** Each entry is Object[]{event id, data}. */
    public final Vector events = new Vector();

    public void trigger(int event, Object data) {
        events.addElement(new Object[] {Integer.valueOf(event), data});
        if (events.size() > 64) events.removeElementAt(0);
    }
}
