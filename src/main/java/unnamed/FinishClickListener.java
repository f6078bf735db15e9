/*
 * Dialog button handler that finishes the activity of the PayStatusView behind the mobile-account
 * pay listener.
 */
package unnamed;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener
{
	private MobAccPayClickListener owner;

	FinishClickListener( final MobAccPayClickListener mobAccPayClickListener )
	{
		owner = mobAccPayClickListener;
	}

	@Override
	public final void onClick( final DialogInterface dialogInterface,
			final int n )
	{
		((PayStatusView) owner.owner).activity.finish();
	}
}
