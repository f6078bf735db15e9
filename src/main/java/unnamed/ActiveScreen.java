package unnamed;

public class ActiveScreen {
    public static ActiveScreen instance;
    public boolean isActive() { return false; }
}
