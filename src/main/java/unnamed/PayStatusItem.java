/*
 * Index and label pair for one entry, tied to its PayStatusView.
 */
package unnamed;

final class PayStatusItem
{
	int index;
	String label;
	private PayStatusView owner;

	public PayStatusItem(final PayStatusView payStatusView, final int index,
			final String label)
	{
		owner = payStatusView;
		this.index = index;
		this.label = label;
	}
}
