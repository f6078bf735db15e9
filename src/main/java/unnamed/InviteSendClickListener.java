/*
 * Sends invites for the friends selected in InviteFriendContent. A click disables the button and
 * collects each friend's uin. With at least one uin, it registers the callback under key 0 and
 * calls inviteFriends, and InviteSendCallback re-enables the button later. With none, the button
 * is re-enabled at once.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class InviteSendClickListener implements View.OnClickListener {
	final InviteFriendContent owner;

	InviteSendClickListener(InviteFriendContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View clickView) {
		clickView.setEnabled(false);

		owner.b(true);
		String message = owner.messageInput.getText().toString();
		owner.inviteCallback = new InviteSendCallback(this, clickView);
		List uins = new ArrayList();
		// selectedFriends must be non-null and hold FriendUserItem entries, or this loop throws.
		for (FriendUserItem it : (List<FriendUserItem>) owner.selectedFriends) {
			uins.add(it.userInfo.getUserInfo().getUin());
		}

		if (uins.size() > 0) {
			owner.putCallback(0, owner.inviteCallback, true);
			AccountManager2 instance = AccountManager2
					.getInstance();
			instance.inviteFriends(uins, message,
					owner.getContext(), owner.inviteCallback);
		} else {
			clickView.setEnabled(true);
			owner.b(false);
		}
	}
}
