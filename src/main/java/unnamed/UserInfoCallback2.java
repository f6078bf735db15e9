/*
 * Applies loaded user info to a UserDetailPage.
 */
package unnamed;

import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback2 extends ResultCallback {
	final UserDetailPage page;
	UserInfoCallback2(final UserDetailPage value) {
		page = value; 
	}
	
	public void onUserInfo(int result, NdUserInfo userInfo) {
		page.b(false);
		// A non-zero code shows an error toast, but any non-null userInfo is still applied.
		if (result != 0) {
			ErrorToaster.show(this, page.nicknameText.getContext(), result);
		}
		
		if (userInfo != null) {
			// Setting userInfo lets the page's avatar, contact and message taps act. The nickname
			// is stored in q and notifyFrameChanged is called. Then the avatar loads by uin and
			// checksum, and the name view refreshes.
			page.userInfo = userInfo;
			page.q = page.userInfo.getNickName();
			page.notifyFrameChanged();
			
			page.loadAvatar(page.userInfo.getUin(), page.userInfo.getCheckSum());
			page.refreshNameView();
		}
	}
	@Override
	public void onResult(int error, Object data) {
		onUserInfo(error, (NdUserInfo)data);
	}
}
