package unnamed;

import java.util.Vector;

/**
 * Collects the debug menus' edits for the server while the game is online: a session's points,
 * and an item slot's change (kind 0 a value, 1 an unlock). Each edit waits in pending as
 * {target, slot, kind} until the sync takes it.
 */
public class SyncSender {
    public static final SyncSender instance = new SyncSender();
    public final Vector pending = new Vector();
    public int slots;

    public void send(GameSession session) {
        this.pending.addElement(new Object[] { session, new Integer(-1), new Integer(0) });
    }

    public void send(Game item, int slot, int kind) {
        this.pending.addElement(new Object[] { item, new Integer(slot), new Integer(kind) });
    }

    /** The extension slot count set for all equipment. */
    public void setSlots(int slots) {
        this.slots = slots;
    }
}
