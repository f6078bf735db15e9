package unnamed;

/** What a new stage is made in: the stages' shared context. */
public class StageContext {
    public static final StageContext instance = new StageContext();
}
