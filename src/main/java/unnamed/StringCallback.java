/*
 * Finishes a send request for a conversation. It first re-enables the send button and hides the
 * loading indicator. It then shows an error for a nonzero code, or refreshes the message adapter
 * on success.
 */
package unnamed;

import com.nd.commplatform.userlist.ConversationContent;

public final class StringCallback extends ResultCallback {
	public StringCallback(ConversationContent owner) {
		this.owner = owner;
	}

	public void onResult(int code, Object data) {
		handleResult(code, (String) data);
	}

	public void handleResult(int code, String msg) {
		this.owner.b(false);
		ConversationContent.sendButton(this.owner).setEnabled(true);
		EventDispatcher.hideLoading();
		if (code != 0) {
			ErrorToaster.show(this, ConversationContent.context(this.owner), code);
		} else {
			ConversationContent.adapter(this.owner).refresh();
		}
	}

	final ConversationContent owner;
}
