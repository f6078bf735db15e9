package unnamed;

public class PlainMessageView {
}
