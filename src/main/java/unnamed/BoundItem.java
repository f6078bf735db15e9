package unnamed;

/**
 * An item that can be bound to its owner, after which it cannot be traded.
 */
public class BoundItem extends Item {
	public boolean bound;
}
