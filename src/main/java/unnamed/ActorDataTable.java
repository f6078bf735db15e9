package unnamed;

import java.util.Hashtable;

/** The actors' full data by id (the id the game keeps in maxHealth); an actor not kept stands for itself. */
public class ActorDataTable {
    public static final ActorDataTable instance = new ActorDataTable();
    private final Hashtable table = new Hashtable();

    public void put(Actor actor) {
        this.table.put(new Integer(actor.maxHealth), actor);
    }

    public Actor lookup(Actor actor) {
        Actor known = (Actor) this.table.get(new Integer(actor.maxHealth));
        return known != null ? known : actor;
    }
}
