package unnamed;

public class SecondModeItem {
}
