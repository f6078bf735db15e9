package unnamed;

public class UiConst {
}
