package unnamed;

/**
 * The button of a switch (tag type 103), keyed by its node.
 */
public class ToggleItem extends KeyedItem {
	public ToggleItem(ItemBlock block, MarkupNode node) {
		super(block, node);
	}
}
