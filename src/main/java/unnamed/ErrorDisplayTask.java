/*
 * Runnable that prints a stored exception's stack trace, then shows localized message 6, the
 * system initialization error, through DojaSystem.
 */
package unnamed;

import com.nortedex.app.AndroidNanaokActivity;

public class ErrorDisplayTask implements Runnable {
	final AndroidNanaokActivity activity;
	final Exception exception;
	public ErrorDisplayTask(AndroidNanaokActivity activity, Exception exception)
	{
		this.activity = activity;
		this.exception = exception;
	};
	@Override
	public void run()
	{
		this.exception.printStackTrace();
        DojaSystem.showInfo(LocalizedStrings.getString(6));
	}
}
