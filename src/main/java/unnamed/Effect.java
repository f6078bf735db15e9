package unnamed;

/** A visual effect (a hit, a marker, a glow): its id, file name and how long it plays, in steps of Game.frameStep (a frame's step: 1, or 2 on a large screen). */
public class Effect {
    public int id;
    public String name = "";
    public int duration = 20;

    public Effect() {
    }

    public Effect(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
