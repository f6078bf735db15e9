package unnamed;

import java.util.Vector;

/**
 * An object of the player's map that the server lists (ObjectStore): its status, type, id and
 * name, and the flag byte and map number of its last update.
 */
public class ObjectEntry {
    public int status;
    public final int type;
    public final int id;
    public final String name;
    public int flag;
    public int mapNo;

    public ObjectEntry(int status, int type, int id, String name, int flag, int mapNo) {
        this.status = status;
        this.type = type;
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.mapNo = mapNo;
    }

    public void update(int flag, int mapNo) {
        this.flag = flag;
        this.mapNo = mapNo;
    }

    /** The first entry of the list with the type and id, or null. */
    public static ObjectEntry find(Vector<?> list, int type, int id) {
        for (int i = 0; i < list.size(); i++) {
            ObjectEntry e = (ObjectEntry) list.elementAt(i);
            if (e.type == type && e.id == id) return e;
        }
        return null;
    }
}
