package unnamed;

public class ItemRef {
    public Requirement item;
}
