package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * A request for a line of text from the player (chat message, name): it opens the platform's
 * text entry over the game. When the player answers, the request is confirmed (with null text if
 * cancelled) and stays open until the text is taken.
 */
public class ChatInput {
	public static final ChatInput instance = new ChatInput();
	public boolean active;
	public boolean isOpen;
	public volatile boolean confirmed;
	public volatile boolean ready;
	public volatile boolean submitted;
	public volatile boolean isSubmitted;
	public volatile boolean done;
	public volatile boolean finished;
	private String text;
	private boolean showing;

	public void open() {
		open(0, 0);
	}

	/** Opens the entry; mode 2 is a free text line, maxLength 0 means no limit. */
	public void open(int mode, int maxLength) {
		open(mode, maxLength, "", null);
	}

	public void open(int mode, int maxLength, String initial, ActionSource owner) {
		this.text = null;
		this.active = this.isOpen = true;
		answered(false);
		final Activity activity = DojaSystem.activity;
		if (activity == null) {
			return;
		}
		final int limit = maxLength;
		final String start = initial;
		this.showing = true;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final EditText edit = new EditText(activity);
				edit.setSingleLine(true);
				if (start != null) {
					edit.setText(start);
				}
				if (limit > 0) {
					edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(limit) });
				}
				new AlertDialog.Builder(activity).setView(edit)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								submit(edit.getText().toString());
							}
						})
						.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								submit(null);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface d) {
								submit(null);
							}
						}).show();
			}
		});
	}

	/** The player's answer: the text, or null when cancelled. */
	private synchronized void submit(String answer) {
		this.showing = false;
		this.text = answer;
		answered(true);
	}

	private void answered(boolean yes) {
		this.confirmed = this.ready = this.submitted = this.isSubmitted = this.done = this.finished = yes;
	}

	/** The text entry is on the screen. */
	public boolean isOpen() {
		return this.showing;
	}

	/** True once the player has answered. */
	public boolean poll() {
		return this.done;
	}

	/** Gives up the request. */
	public synchronized void cancel() {
		this.text = null;
		answered(true);
	}

	/** The answer; the request is closed. */
	public synchronized String getText() {
		this.active = this.isOpen = this.ready = false;
		return this.text;
	}

	public String takeText() {
		String answer = getText();
		this.text = null;
		answered(false);
		return answer;
	}
}
