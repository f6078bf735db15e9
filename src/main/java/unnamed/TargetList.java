package unnamed;

public class TargetList {
    public boolean closing;
    public int mode;
    public TargetList(Game a0, Battle a1, StatusBar[] a2) { }
    public TargetList() { }
    public int getCount() { return 0; }
    public int getRow() { return 0; }
    public Actor2[] getSelectedActors() { return null; }
    public void hide() { }
    public void open() { }
    public void setListener(CommandMenuScreen a0) { }
    public void setSource(Skill a0) { }
}
