package unnamed;

/** An item with no variants. */
public class PlainItem extends Requirement {
}
