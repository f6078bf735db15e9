package unnamed;

public class Game2Listener {
    public void onAction(Game2 a0, int a1, Object a2) { }
}
