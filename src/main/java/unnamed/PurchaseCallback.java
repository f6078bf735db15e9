package unnamed;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

final class PurchaseCallback extends ResultCallback {
	PurchaseCallback(PaymentItem content, NdFrameInnerContent owner, int position) {
		this.content = content;
		this.owner = owner;
		this.position = position;
	}

	/**
	 * Runs on every outcome, so the owner's busy state and the item's dirty flag are reset before
	 * any branch returns.
	 */
	public void onResult(int status, Result result) {
		int i = 0;
		this.owner.b(false);
		this.content.setDirty(false);
		Context localContext = this.owner.getContext();
		if (status == 0) {
			String code = result.getCode();
			String str = result.getMessage();
			String product = "";
			if (str != null)
				ErrorToaster.toast(localContext, str);
			// A null or nonzero server code ends here, after any message toast; a non-numeric code
			// makes parseInt throw.
			if ((code == null) || (Integer.parseInt(code) != 0))
				return;
			List<MarkupNode> list = this.content.block.getSourceItems();
			int j = list.size();
			// Take the text of the first node of type 1
			while (true) {
				if (i >= j)
					break;
				MarkupNode localMarkupNode = list.get(i);
				if (localMarkupNode.getType() == 1) {
					product = localMarkupNode.getText();
					break;
				}
				++i;
			}
			String format = localContext.getString(StringRes.actionResult, product);
			// Replaces the block body and rebuilds its items before the page at this position is
			// finished.
			this.content.block.updateSource(format);
			EventDispatcher.finishPage(this.position, null);
			return;
		}
		ErrorToaster.show(this, localContext, status);
	}

	public void onResult(int status, Object result) {
		onResult(status, (Result) result);
	}

	final PaymentItem content;

	final NdFrameInnerContent owner;

	final int position;
}
