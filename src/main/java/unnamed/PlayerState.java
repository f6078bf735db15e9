package unnamed;

/**
 * The player's holdings under the name the research menu reads them by (Game2's), and the ids
 * the item data and party exchanges keep: the current item id and index, the party id.
 */
public class PlayerState {
    public static final PlayerState instance = new PlayerState();
    public static final Game2 current = Game2.instance;

    public int currentId;
    public int currentIndex = -1;
    public int partyId;
}
