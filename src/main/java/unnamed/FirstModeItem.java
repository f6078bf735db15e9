package unnamed;

public class FirstModeItem {
}
