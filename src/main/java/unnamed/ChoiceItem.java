package unnamed;

/**
 * The button of a choice (tag type 2) of a system message, keyed by its node.
 */
public class ChoiceItem extends KeyedItem {
	public ChoiceItem(ItemBlock block, MarkupNode node) {
		super(block, node);
	}
}
