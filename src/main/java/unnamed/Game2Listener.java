package unnamed;

/** Told when an action of the player's game state has been carried out. */
public interface Game2Listener {
    void onAction(Game2 game, int key, Object result);
}
