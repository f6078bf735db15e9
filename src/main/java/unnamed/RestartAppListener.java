/*
 * Positive button of the restart dialog. It reports -51, logs out, starts the app's launch
 * activity with FLAG_ACTIVITY_CLEAR_TOP from the dispatcher's activity, and then kills the current
 * process.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

final class RestartAppListener implements DialogInterface.OnClickListener {
	final ProfileFrame outer;

	RestartAppListener(ProfileFrame outer) {
		this.outer = outer;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		ResultReporter.reportResult(-51);
		AccountManager2.getInstance().logout(this.outer.getContext(), false);
		new Intent();
		Intent intent = this.outer.getContext().getPackageManager()
				.getLaunchIntentForPackage(
						this.outer.getContext().getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		EventDispatcher.getActivity().startActivity(intent);
		Process.killProcess(Process.myPid());
	}
}
