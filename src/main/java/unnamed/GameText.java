package unnamed;

/** Names shown for unit kinds and ranks. */
public class GameText {
    public static GameText instance = new GameText();
    public String[] kindNames = new String[0];
    public String[] rankNames = new String[0];
}
