package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.fg;

public final class ButtonClickListener implements View.OnClickListener {
	public ButtonClickListener(fg paramOwner) {
		this.owner = paramOwner;
	}

	/**
	 * The clicked view is ignored; only the owner from construction is used.
	 */
	public void onClick(View paramView) {
		fg.b(this.owner);
	}

	final fg owner;
}
