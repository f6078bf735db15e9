/*
 * Positive button of the restart dialog: it reports result -51 and logs out. It then starts the
 * app's own launch intent with FLAG_ACTIVITY_CLEAR_TOP from EventDispatcher's activity and kills
 * the current process.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartConfirmListener implements DialogInterface.OnClickListener {

    final HomeMenuContent owner;

    RestartConfirmListener(HomeMenuContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResultReporter.reportResult(-51);
        AccountManager2.getInstance().logout(owner.getContext(), false);

        Intent intent = new Intent();
        intent = owner.getContext().getPackageManager().getLaunchIntentForPackage(owner.getContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        EventDispatcher.getActivity().startActivity(intent);
        // The kill comes after startActivity, so the launch is requested before this process ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
