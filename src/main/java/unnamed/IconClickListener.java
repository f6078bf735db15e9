package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.fg;

public final class IconClickListener implements View.OnClickListener {
	public IconClickListener(fg paramOwner) {
		this.owner = paramOwner;
	}

	public void onClick(View paramView) {
		// Nothing opens while fg.c returns null; it is read twice.
		if (fg.c(this.owner) != null)
			FriendNavigator.openFriendPage(fg.c(this.owner).a());
	}

	final fg owner;
}
