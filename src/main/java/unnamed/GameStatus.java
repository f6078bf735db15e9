package unnamed;

/**
 * Whether a dialog or a menu is open over the field.
 */
public class GameStatus {
	public static final GameStatus instance = new GameStatus();
	public boolean dialogOpen;
	public boolean menuOpen;
}
