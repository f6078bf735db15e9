package unnamed;

/**
 * The button of an action of mode 2 (tag type 101), keyed by its node.
 */
public class SecondModeItem extends KeyedItem {
	public SecondModeItem(ItemBlock block, MarkupNode node) {
		super(block, node);
	}
}
