package unnamed;

import android.app.AlertDialog;

import java.util.List;

/**
 * Shows an activity message with its one action: the action's title over its description.
 */
public final class SingleMessageView {
	private SingleMessageView() {
	}

	public static void show(ActivityMessage message) {
		List actions = message instanceof TypeOneMessage ? ((TypeOneMessage) message).getActions()
				: message instanceof TypeTwoMessage ? ((TypeTwoMessage) message).getActions() : null;
		MessageAction action = actions == null || actions.isEmpty() ? message.getAction()
				: (MessageAction) actions.get(0);
		new AlertDialog.Builder(EventDispatcher.getActivity())
				.setTitle(action == null ? null : action.getTitle())
				.setMessage(action == null ? message.getText() : action.getDescription())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
