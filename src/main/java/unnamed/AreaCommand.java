package unnamed;

public class AreaCommand implements Updatable {
    public AreaCommand(int a0, Actor a1) { }
    public AreaCommand() { }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
