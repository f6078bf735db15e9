/*
 * Click handler that forwards any click to ConversationContent.sendMessage for the conversation it
 * was built with; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.ConversationContent;

public final class ButtonClickListener implements View.OnClickListener {
	public ButtonClickListener(ConversationContent owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		ConversationContent.sendMessage(this.owner);
	}

	final ConversationContent owner;
}
