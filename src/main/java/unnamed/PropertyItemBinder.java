package unnamed;

public class PropertyItemBinder {
}
