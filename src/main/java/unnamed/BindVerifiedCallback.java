/*
 * After ConfirmHelper.verify completes, makes errorText visible and fills phoneBoundFormat with
 * AccountManager2's k() value and ConfirmHelper's bound phone.
 */
package unnamed;

import android.view.View;

final class BindVerifiedCallback implements Callback {	
	final PhoneBindContent content;
	
	BindVerifiedCallback (PhoneBindContent content) {
		this.content = content;
	}

	public void onComplete() {
		content.b(false);
		
		content.errorText.setVisibility(View.VISIBLE);
		
		content.errorText.setText(
				content.getContext().getString(StringRes.phoneBoundFormat,
						new String[] {AccountManager2.getInstance().k(), ConfirmHelper.getBoundPhone()}));
	}

}
