package unnamed;

/** The player's party as the battle formation sees it: how many members it has. */
public class Party {
    public static final Party instance = new Party();
    public int size = 1;
}
