package unnamed;

import android.app.AlertDialog;

import java.util.List;

/**
 * Shows an activity message with several actions: the message's title over the list of the
 * actions, each as its title and description.
 */
public final class MultiMessageView {
	private MultiMessageView() {
	}

	public static void show(ActivityMessage message) {
		List actions = ((TypeOneMessage) message).getActions();
		CharSequence[] lines = new CharSequence[actions.size()];
		for (int i = 0; i < lines.length; i++) {
			MessageAction action = (MessageAction) actions.get(i);
			lines[i] = action.getTitle() + " " + action.getDescription();
		}
		MessageAction action = message.getAction();
		new AlertDialog.Builder(EventDispatcher.getActivity())
				.setTitle(action == null ? null : action.getTitle())
				.setItems(lines, null)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
