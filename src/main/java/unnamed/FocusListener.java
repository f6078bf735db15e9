/*
 * Hides the conversation's keyboard through ConversationContent.hideKeyboard whenever the watched
 * view loses focus; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.ConversationContent;

public final class FocusListener implements View.OnFocusChangeListener {
	public FocusListener(ConversationContent owner) {
		this.owner = owner;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus)
			ConversationContent.hideKeyboard(this.owner);
	}

	final ConversationContent owner;
}
