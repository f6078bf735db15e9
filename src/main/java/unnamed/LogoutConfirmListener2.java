/*
 * Positive button of the logout dialog. In order, it reports result -50, destroys the SdkFacade
 * instance, logs out through AccountManager2 and closes the owning menu content through
 * EventDispatcher.
 */
package unnamed;

import android.content.DialogInterface;

final class LogoutConfirmListener2 implements DialogInterface.OnClickListener {

    final HomeMenuContent owner;

    LogoutConfirmListener2(HomeMenuContent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ResultReporter.reportResult(-50);
        SdkFacade.getInstance().destroy();
        AccountManager2.getInstance().logout(owner.getContext(), false);

        EventDispatcher.closeContent(owner);
    }

}
