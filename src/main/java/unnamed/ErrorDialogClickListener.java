/*
 * Button handler for the request error dialog: pressing it hands the task's current response to
 * the task's callback, so the callback still runs after the error is shown.
 */
package unnamed;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements DialogInterface.OnClickListener
{
	private RequestAsyncTask owner;

	ErrorDialogClickListener( final RequestAsyncTask requestAsyncTask )
	{
		owner = requestAsyncTask;
	}

	@Override
	public final void onClick( final DialogInterface dialogInterface,
			final int n )
	{
		owner.task.callback.onResponse( owner.task.response );
	}
}
