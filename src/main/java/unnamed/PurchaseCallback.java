/*
 * Handles the result of a payment item's request. The item's dirty flag is cleared on every
 * result. On success the item's block is rewritten with a formatted result text and the page at
 * the stored position is finished.
 */
package unnamed;

import android.content.Context;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

final class PurchaseCallback extends ResultCallback {
	PurchaseCallback(PaymentItem paramPaymentItem, NdFrameInnerContent paramNdFrameInnerContent, int paramInt) {
		this.content = paramPaymentItem;
		this.owner = paramNdFrameInnerContent;
		this.position = paramInt;
	}

	public void onResult(int paramInt, Result paramResult) {
		int i = 0;
		this.owner.b(false);
		this.content.setDirty(false);
		Context localContext = this.owner.getContext();
		if (paramInt == 0) {
			String code = paramResult.getCode();
			String str = paramResult.getMessage();
			String product = "";
			if (str != null)
				ErrorToaster.toast(localContext, str);
			// A missing result code or any nonzero value stops here after the message toast; a
			// non-numeric code makes parseInt throw.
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
			// product stays empty when no source node has type 1.
			String format = localContext.getString(StringRes.actionResult, product);
			this.content.block.updateSource(format);
			EventDispatcher.finishPage(this.position, null);
			return;
		}
		// Request-level failures go to ErrorToaster with the raw code.
		ErrorToaster.show(this, localContext, paramInt);
	}

	public void onResult(int paramInt, Object paramObject) {
		onResult(paramInt, (Result) paramObject);
	}

	final PaymentItem content;

	final NdFrameInnerContent owner;

	final int position;
}
