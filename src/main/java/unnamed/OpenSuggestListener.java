/*
 * Suggest row click handler: opens the app player list for the current app id, whether or not
 * userInfo has loaded.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.d.c.AppPlayerListContent;

final class OpenSuggestListener implements View.OnClickListener {
	final ProfileFrame outer;

	OpenSuggestListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(View view) {
		AppPlayerListContent.open(AccountManager2.getInstance().getAppId());
	}
}
