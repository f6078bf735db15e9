/*
 * Handles the reply to the invite sent by InviteSendClickListener. Result 0 toasts success, marks
 * each selected friend item visible and goes back. Other results toast the error code. In both
 * cases the send button is enabled again.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class InviteSendCallback extends ResultCallback {
	final InviteSendClickListener owner;

	final View sendButton;

	InviteSendCallback(InviteSendClickListener owner, View clickView) {
		this.owner = owner;
		this.sendButton = clickView;
	}

	@Override
	public void onResult(int result, Object data) {
		owner.owner.removeCallback(0);

		if (result == 0) {
			ErrorToaster.show(owner.owner.getContext(),
					StringRes.inviteSent);

			for (FriendUserItem item : (List<FriendUserItem>) owner.owner.selectedFriends) {
				item.setVisible(true);
			}

			EventDispatcher.goBack((ContentState) null);
		} else {
			ErrorToaster.show(this, owner.owner.getContext(), result);
		}

		sendButton.setEnabled(true);
		owner.owner.b(false);
	}

}
