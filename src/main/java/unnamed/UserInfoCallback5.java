/*
 * Shows the fetched nickname in the conversation's name view on success, or an error toast through
 * ErrorToaster for any nonzero code; the untyped result is cast to NdUserInfo.
 */
package unnamed;

import com.nd.commplatform.userlist.ConversationContent;
import com.nd.commplatform.entry.NdUserInfo;

public final class UserInfoCallback5 extends ResultCallback {
	public UserInfoCallback5(ConversationContent owner) {
		this.owner = owner;
	}

	public void handleUserInfo(int code, NdUserInfo info) {
		if (code == 0)
			ConversationContent.name(this.owner).setText(info.getNickName());
		else
			ErrorToaster.show(this, ConversationContent.context(this.owner), code);
	}

	public void onResult(int code, Object data) {
		handleUserInfo(code, (NdUserInfo) data);
	}

	final ConversationContent owner;
}
