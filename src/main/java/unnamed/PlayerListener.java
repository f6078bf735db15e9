package unnamed;

/**
 * Told of a sound player's events: 1 started, 2 stopped, 3 ended, 7 a loop passed (param: the
 * loops so far).
 */
public interface PlayerListener {
    void onEvent(FigureBase player, int event, int param);
}
