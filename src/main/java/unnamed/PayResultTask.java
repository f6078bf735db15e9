/*
 * Result handler for the SMS payment request: after the base handling it always resets the stored
 * send status, and only a non-null response with retCode 0 triggers onSmsSendSuccess.
 */
package unnamed;

import android.app.Activity;

final class PayResultTask extends ActivityProgressTask {
    private LianDongPayPage owner;

    PayResultTask(LianDongPayPage owner, Activity activity, String message) {
        super(activity, message);
        this.owner = owner;
    }

    @Override
    public final void onResponse(BaseResponse resp) {
        super.onResponse(resp);
        owner.payFlow.clearSmsStatus();
        if (resp != null && resp.retCode == 0) {
            owner.payFlow.onSmsSendSuccess();
        }
    }
}
