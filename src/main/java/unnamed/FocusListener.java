package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.fg;

public final class FocusListener implements View.OnFocusChangeListener {
	public FocusListener(fg paramOwner) {
		this.owner = paramOwner;
	}

	/**
	 * Acts only when focus is lost, never when it is gained.
	 */
	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (!paramBoolean)
			fg.a(this.owner);
	}

	final fg owner;
}
