package unnamed;

public class ActionRecord {
    public int targetCount() { return 0; }
}
