package unnamed;

public class ToggleItem {
}
