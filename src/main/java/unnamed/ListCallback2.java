package unnamed;

import com.nd.commplatform.userlist.ConversationContent;

public final class ListCallback2 extends ResultCallback {
	public ListCallback2(ConversationContent paramOwner) {
		this.owner = paramOwner;
	}

	public void handleList(int code, Page pagedList) {
		// Code and page are forwarded unchanged, with this callback as the source.
		ConversationContent.f(this.owner).deliverPage(this, code, pagedList);
	}

	public void onResult(int code, Object paramObject) {
		handleList(code, (Page) paramObject);
	}

	final ConversationContent owner;
}
