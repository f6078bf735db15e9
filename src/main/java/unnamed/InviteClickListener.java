/*
 * Click handler that opens the friend picker with the inviteDesc and appId read from its
 * InviteFrame at click time.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.d.c.InviteFriendPickContent;

final class InviteClickListener implements View.OnClickListener {
	final InviteFrame frame;

	InviteClickListener(InviteFrame frame) {
		this.frame = frame;
	}

	public void onClick(View view) {
		InviteFriendPickContent.open(frame.inviteDesc,
				frame.appId);
	}
}
