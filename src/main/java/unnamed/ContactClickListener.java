package unnamed;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
	final UserDetailPage page;
	ContactClickListener(final UserDetailPage value) {
		page = value; 
	}
	@Override
	public void onClick(View view) {
		if (page.userInfo != null) {
			com.nd.commplatform.d.c.cz.a(page.userInfo.b(), page.userInfo.d());
		}
	}
}
