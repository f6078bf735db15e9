package unnamed;

import java.util.Vector;

/** The units present in the world, in the order they were added. */
public class ActorList implements Updatable {
    public static ActorList instance = new ActorList();

    protected final Vector members = new Vector();

    public void add(Object actor) {
        if (!members.contains(actor)) members.addElement(actor);
    }

    public void remove(Object actor) {
        members.removeElement(actor);
    }

    public Actor2 get(int i) {
        return (Actor2) members.elementAt(i);
    }

    public int size() {
        return members.size();
    }

    public void clear() {
        members.removeAllElements();
    }

    /** Drops the units that have been disposed. */
    public void cleanup() {
        for (int i = members.size() - 1; i >= 0; i--) {
            Object o = members.elementAt(i);
            if (o instanceof Actor2 && ((Actor2) o).disposed) members.removeElementAt(i);
        }
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
