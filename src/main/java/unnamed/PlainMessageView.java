package unnamed;

import android.app.AlertDialog;

/**
 * Shows an activity message as it is: its title and its text.
 */
public final class PlainMessageView {
	private PlainMessageView() {
	}

	public static void show(ActivityMessage message) {
		MessageAction action = message.getAction();
		new AlertDialog.Builder(EventDispatcher.getActivity())
				.setTitle(action == null ? null : action.getTitle())
				.setMessage(message.getText())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
