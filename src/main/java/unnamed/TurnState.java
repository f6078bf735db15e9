package unnamed;

/**
 * The battle's turn switches: auto battle on, whether it is the player's side's turn, a cancel
 * asked for, and the team the player is in (0: none).
 */
public class TurnState {
    public static final TurnState instance = new TurnState();
    public boolean autoBattle;
    public boolean playerTurn = true;
    public boolean cancelRequested;
    public int teamId;
}
