package unnamed;

/** A visual effect (a hit, a marker, a glow): its id, file name and how long it plays, in ms. */
public class Effect {
    public int id;
    public String name = "";
    public int duration = 1000;

    public Effect() {
    }

    public Effect(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
