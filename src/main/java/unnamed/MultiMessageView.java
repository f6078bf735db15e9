package unnamed;

public class MultiMessageView {
}
