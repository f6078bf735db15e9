package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.ConversationContent;

public final class IconClickListener implements View.OnClickListener {
	public IconClickListener(ConversationContent owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		// Nothing opens while ConversationContent.user returns null; it is read twice.
		if (ConversationContent.user(this.owner) != null)
			FriendNavigator.openFriendPage(ConversationContent.user(this.owner).getUin());
	}

	final ConversationContent owner;
}
