package unnamed;

/**
 * The button of a payment (tag type 102); PurchaseCallback reports its outcome, keyed by its node.
 */
public class PaymentItem extends KeyedItem {
	public PaymentItem(ItemBlock block, MarkupNode node) {
		super(block, node);
	}
}
