package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a line about the app through the apps that take text. The type says what is shared
 * (2 an achievement, 3 a rank) and the id which one.
 */
public final class ShareContent {
	private ShareContent() {
	}

	public static void start(String text, int type, String id) {
		Activity activity = EventDispatcher.getActivity();
		if (activity == null) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		send.putExtra("ndShareType", type);
		send.putExtra("ndShareId", id);
		activity.startActivity(Intent.createChooser(send, text));
	}
}
