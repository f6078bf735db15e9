package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.ConversationContent;

public final class IconClickListener implements View.OnClickListener {
	public IconClickListener(ConversationContent paramOwner) {
		this.owner = paramOwner;
	}

	public void onClick(View paramView) {
		// Nothing opens while ConversationContent.c returns null; it is read twice.
		if (ConversationContent.c(this.owner) != null)
			FriendNavigator.openFriendPage(ConversationContent.c(this.owner).a());
	}

	final ConversationContent owner;
}
