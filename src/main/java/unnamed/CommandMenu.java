package unnamed;

public class CommandMenu {
    public boolean[] enabled;
    public boolean wrapAround;
    public CommandMenu(Drawable2[] a0, String[] a1) { }
    public CommandMenu() { }
    public int getSelectedIndex() { return 0; }
    public void hide() { }
    public boolean isLocked() { return false; }
    public boolean isOpen() { return false; }
    public void open() { }
    public void reset() { }
    public void setListener(CommandMenuScreen a0) { }
    public void setPanel(ChoicePanel2 a0) { }
    public void setPosition(int a0, int a1) { }
    public void snapToAnchor() { }
}
