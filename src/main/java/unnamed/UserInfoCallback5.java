package unnamed;

import com.nd.commplatform.userlist.ConversationContent;
import com.nd.commplatform.entry.NdUserInfo;

public final class UserInfoCallback5 extends ResultCallback {
	public UserInfoCallback5(ConversationContent paramOwner) {
		this.owner = paramOwner;
	}

	public void handleUserInfo(int code, NdUserInfo info) {
		// On a nonzero code info is never read; the error is shown instead.
		if (code == 0)
			ConversationContent.h(this.owner).setText(info.m());
		else
			ErrorToaster.show(this, ConversationContent.e(this.owner), code);
	}

	public void onResult(int code, Object paramObject) {
		handleUserInfo(code, (NdUserInfo) paramObject);
	}

	final ConversationContent owner;
}
