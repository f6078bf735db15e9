/*
 * Forwards a fetched page and its result code to the conversation's adapter through deliverPage,
 * passing itself along; the untyped result is cast to Page.
 */
package unnamed;

import com.nd.commplatform.userlist.ConversationContent;

public final class ListCallback2 extends ResultCallback {
	public ListCallback2(ConversationContent owner) {
		this.owner = owner;
	}

	public void handleList(int code, Page pagedList) {
		ConversationContent.adapter(this.owner).deliverPage(this, code, pagedList);
	}

	public void onResult(int code, Object data) {
		handleList(code, (Page) data);
	}

	final ConversationContent owner;
}
