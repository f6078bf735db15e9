package unnamed;

public class GameText {
    public static GameText instance;
    public String[] kindNames;
    public String[] rankNames;
}
