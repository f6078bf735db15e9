package unnamed;

/**
 * The button of an action of mode 1 (tag type 101), keyed by its node.
 */
public class FirstModeItem extends KeyedItem {
	public FirstModeItem(ItemBlock block, MarkupNode node) {
		super(block, node);
	}
}
