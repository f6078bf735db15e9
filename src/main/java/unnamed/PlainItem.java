package unnamed;

public class PlainItem {
}
