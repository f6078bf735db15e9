package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.ConversationContent;

public final class FocusListener implements View.OnFocusChangeListener {
	public FocusListener(ConversationContent paramOwner) {
		this.owner = paramOwner;
	}

	/**
	 * Acts only when focus is lost, never when it is gained.
	 */
	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (!paramBoolean)
			ConversationContent.a(this.owner);
	}

	final ConversationContent owner;
}
