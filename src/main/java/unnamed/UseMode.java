package unnamed;

public class UseMode {
    public static int BATTLE;
    public static int FIELD;
}
