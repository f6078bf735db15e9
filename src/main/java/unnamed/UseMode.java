package unnamed;

/** Where an ability is used. */
public class UseMode {
    public static final int FIELD = 0;
    public static final int BATTLE = 1;
}
