/*
 * Opens a chat for a friend, the detail page for any other user, or settings for the logged-in
 * user. A null uin, or no logged-in uin, does nothing.
 */
package unnamed;

public class FriendNavigator {

	public static void openFriendPage(String uin) {
		if (uin != null) {
			AccountManager2 manager = AccountManager2.getInstance();
			if (manager.isFriend(uin)) {
				UserInfoPanel.openChat(uin);
			} else {
				String myUin = manager.getLoginUin();
				if (myUin != null) {
					if (!myUin.equals(uin)) {
						UserDetailPage.openUserDetail(uin);
					} else {
						UserProfileContent.openSettings();
					}
				}
			}
		}
	}

}
