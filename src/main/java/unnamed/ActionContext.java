package unnamed;

/** What a scripted action (ActionExecutor) works on: the actor it acts for and his effects. */
public class ActionContext {
    /** Puts an effect (by id, with a value) on an actor. */
    public interface Effects {
        void apply(Actor actor, int effect, int value);
    }

    public Actor actor;
    public Effects effects;
}
