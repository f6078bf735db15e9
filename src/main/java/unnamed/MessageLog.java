package unnamed;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import java.util.concurrent.CountDownLatch;

/**
 * The two help lines at the bottom of the screen (line 0 and line 1), which the screens fill with
 * what the keys do; and the engine's text box, where the debug menus ask the player for a value
 * and wait for it (input mode 2: digits only).
 */
public class MessageLog implements ActionListener {
	public static final MessageLog instance = new MessageLog();
	public static final MessageLog log = instance;
	/** The display the game draws on (set when the game's frame loop starts). */
	public static Frame frame;

	/** Shows the text on the given help line. */
	public void log(int line, String text) {
		Screen.current().setSoftLabel(line, text);
	}

	/** A line for the debug output. */
	public void log(String text) {
		System.out.println(text);
	}

	/**
	 * The text as the player enters it: the text box shows it and gives back what is typed (the
	 * title's name row, TitleScene.localize), null when cancelled.
	 */
	public String translate(String text) {
		return prompt(text, 0);
	}

	/**
	 * Shows the text box with the value on the engine's handler thread and waits for OK (the text
	 * typed) or cancel (null). Must not be called on the handler's own thread.
	 */
	public String prompt(final String value, final int mode) {
		final String[] result = { null };
		final CountDownLatch latch = new CountDownLatch(1);
		DojaSystem.handler.post(new Runnable() {
			@Override
			public void run() {
				final EditText field = new EditText(DojaSystem.activity);
				field.setText(value);
				if (mode == 2) {
					field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				}
				new AlertDialog.Builder(DojaSystem.activity).setView(field)
						.setPositiveButton(android.R.string.ok, (d, w) -> {
							result[0] = field.getText().toString();
							latch.countDown();
						})
						.setNegativeButton(android.R.string.cancel, (d, w) -> latch.countDown())
						.setOnCancelListener(d -> latch.countDown())
						.show();
			}
		});
		while (true) {
			try {
				latch.await();
				return result[0];
			} catch (InterruptedException e) {
				// The wait goes on until the player answers.
			}
		}
	}

	/** The number typed in the input mode; the value itself when cancelled or not a number. */
	public int promptIntMode(int value, int mode) {
		String s = prompt(String.valueOf(value), mode);
		if (s == null) return value;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return value;
		}
	}

	public int promptInt(int value) {
		return promptIntMode(value, 0);
	}

	public float promptFloat(float value) {
		String s = prompt(String.valueOf(value), 2);
		if (s == null) return value;
		try {
			return Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return value;
		}
	}

	public int inputNumber(int value) {
		return promptIntMode(value, 2);
	}

	/** The text typed; "" when cancelled. */
	public String promptString() {
		String s = prompt("", 0);
		return s == null ? "" : s;
	}
}
