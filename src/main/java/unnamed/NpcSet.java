package unnamed;

/** The townspeople around the player on the current map. */
public class NpcSet extends ActorList {
    public static NpcSet instance;
    /** The player the set is gathered around. */
    public final Actor owner;

    public NpcSet(Actor owner) {
        this.owner = owner;
        instance = this;
    }

    public NpcSet() {
        this(null);
    }
}
