package unnamed;

public class UnbindConfirmListener {
}
