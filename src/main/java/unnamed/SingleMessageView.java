package unnamed;

public class SingleMessageView {
}
