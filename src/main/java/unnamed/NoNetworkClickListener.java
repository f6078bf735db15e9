package unnamed;

import android.content.DialogInterface;

/**
 * Button handler for the no-network dialog: it swaps the task's response for a CancelledResponse
 * with retCode -2 and passes it to the task's callback.
 */
final class NoNetworkClickListener implements DialogInterface.OnClickListener
{
	private RequestAsyncTask owner;

	NoNetworkClickListener( final RequestAsyncTask requestAsyncTask )
	{
		owner = requestAsyncTask;
	}

	@Override
	public final void onClick( final DialogInterface dialogInterface,
			final int n )
	{
		owner.task.response = new CancelledResponse( this );
		owner.task.response.retCode = -2;
		owner.task.callback
				.onResponse( owner.task.response );
	}
}
