package unnamed;

import com.nd.commplatform.userlist.ConversationContent;

public final class StringCallback extends ResultCallback {
	public StringCallback(ConversationContent paramOwner) {
		this.owner = paramOwner;
	}

	public void onResult(int code, Object paramObject) {
		handleResult(code, (String) paramObject);
	}

	public void handleResult(int code, String msg) {
		// Controls are re-enabled and loading is hidden before branching, so both failure and
		// success leave the screen usable.
		this.owner.b(false);
		ConversationContent.d(this.owner).setEnabled(true);
		EventDispatcher.hideLoading();
		if (code != 0) {
			ErrorToaster.show(this, ConversationContent.e(this.owner), code);
		} else {
			ConversationContent.f(this.owner).refresh();
		}
	}

	final ConversationContent owner;
}
