package unnamed;

import com.nd.commplatform.userlist.fg;
import com.nd.commplatform.entry.NdUserInfo;

public final class UserInfoCallback5 extends ResultCallback {
	public UserInfoCallback5(fg paramOwner) {
		this.owner = paramOwner;
	}

	public void handleUserInfo(int code, NdUserInfo info) {
		// On a nonzero code info is never read; the error is shown instead.
		if (code == 0)
			fg.h(this.owner).setText(info.m());
		else
			ErrorToaster.show(this, fg.e(this.owner), code);
	}

	public void onResult(int code, Object paramObject) {
		handleUserInfo(code, (NdUserInfo) paramObject);
	}

	final fg owner;
}
