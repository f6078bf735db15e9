/*
 * Shows the avatar of the user on a UserDetailPage. Taps made before that page's userInfo is
 * loaded do nothing.
 */
package unnamed;

import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
	final UserDetailPage page;
	AvatarClickListener(final UserDetailPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		if (page.userInfo != null) {
			AvatarViewer.showAvatar(page.userInfo.getUin());
		}
	}
}
