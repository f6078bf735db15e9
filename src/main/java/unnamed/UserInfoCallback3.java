/*
 * Handles the user info request that ProfileFrame.refreshUserInfo makes when nothing is cached. On
 * success it stores the info on the frame and in UserManager, fills the account and nickname
 * labels the same way refreshUserInfo does, and then requests the avatar through the frame's
 * avatarCallback.
 */
package unnamed;

import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback3 extends ResultCallback {
	final ProfileFrame outer;

	UserInfoCallback3(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onUserInfo(int errorCode, NdUserInfo userInfo) {
		// On failure only b(false) is called. The labels keep their text and the frame's userInfo
		// is left unchanged, so listeners gated on userInfo keep ignoring clicks while it is null.
		if (errorCode != 0 || userInfo == null) {
			this.outer.b(false);
		} else {
			this.outer.userInfo = userInfo;
			this.outer.accountName.setText(AccountManager2.getInstance().k());
			UserManager.getInstance().setUserInfo(userInfo);
			if (userInfo.getNickName() == null
					|| userInfo.getNickName().trim().equals("".trim())) {
				this.outer.nicknameSmall.setText("");
				this.outer.nicknameLarge.setText("");
			} else {
				this.outer.nicknameSmall.setText(userInfo.getNickName());
				this.outer.nicknameLarge.setText(userInfo.getNickName());
			}
			// Unlike refreshUserInfo, the first argument here is AccountManager2.a().l(), not
			// userInfo.getUin().
			AccountManager2.getInstance().loadUserIcon(
					AccountManager2.getInstance().getLoginUin(), userInfo.getCheckSum(),
					DeviceUtil2.getIconSize(this.outer.getContext()), this.outer.getContext(),
					this.outer.avatarCallback);
		}
	}

	public void onResult(int retCode, Object data) {
		onUserInfo(retCode, (NdUserInfo) data);
	}
}
