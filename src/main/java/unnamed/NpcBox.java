package unnamed;

public class NpcBox implements Updatable {

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
