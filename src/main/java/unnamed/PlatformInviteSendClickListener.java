package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the typed invite to the third-platform users the page was opened for.
 */
final class PlatformInviteSendClickListener implements View.OnClickListener {
	final ThirdPartyInviteContent owner;

	PlatformInviteSendClickListener(ThirdPartyInviteContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View clickView) {
		if (owner.platformUsers == null) {
			return;
		}
		// Disabled until the answer comes, to block repeat sends.
		clickView.setEnabled(false);
		owner.b(true);
		List uins = new ArrayList();
		uins.add(owner.platformUsers.getFirst());
		owner.inviteCallback = new ResultCallback() {
			@Override
			public void onResult(int result, Object data) {
				owner.b(false);
				clickView.setEnabled(true);
				if (result == 0) {
					ErrorToaster.show(owner.getContext(), StringRes.inviteSent);
					EventDispatcher.goBack((ContentState) null);
				} else {
					ErrorToaster.show(this, owner.getContext(), result);
				}
			}
		};
		AccountManager2.getInstance().inviteFriends(uins, owner.messageInput.getText().toString(),
				owner.getContext(), owner.inviteCallback);
	}
}
