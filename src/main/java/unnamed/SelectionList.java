package unnamed;

public class SelectionList {
    public static int MODE_DECK;
    public static int STATE_NORMAL;
    public boolean closing;
    public int posX;
    public int posY;
    public void getHeight() { }
    public void hide() { }
    public boolean isVisible() { return false; }
    public void open() { }
    public void setListener(CommandMenuScreen a0) { }
}
