package unnamed;

import java.util.Vector;

/** The party rows worked out for the world's party list; emptied before each rebuild. */
public class PartyListCache {
    public static final PartyListCache instance = new PartyListCache();
    public final Vector rows = new Vector();

    public void clear() {
        this.rows.removeAllElements();
    }
}
