/*
 * Handler bound to one FragmentActivity that reacts to two message codes. Code 1 calls
 * doReallyStop(false) only if mStopped is still set when the message arrives. Code 2 runs pending
 * fragment actions before dispatching resume. Other codes go to the base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public class UpdateMessageHandler extends Handler {

    final FragmentActivity activity;

    public UpdateMessageHandler(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.mStopped) {
                    activity.doReallyStop(false);
                }
                break;
            case 2:
                activity.mFragments.execPendingActions();
                activity.mFragments.dispatchResume();
                break;
			default:
                super.handleMessage(msg);
        }
    }
}
