package unnamed;

/**
 * A crafting stage made from a template: its id and the two layers (field and UI) that are put
 * on and taken off the stage's Stats. The stage made last is current.
 */
public class Stage {
    public static Stage current;
    public long id;
    public final String template;
    public final Game game;
    public final Object fieldLayer = new Object();
    public final Object uiLayer = new Object();

    public Stage(Game game, String template) {
        this.game = game;
        this.template = template;
        current = this;
    }
}
