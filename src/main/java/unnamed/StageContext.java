package unnamed;

public class StageContext {
    public static StageContext instance;
}
