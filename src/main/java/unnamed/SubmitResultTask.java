/*
 * Reply handler for the card order: after the base handling it always dismisses the page's loading
 * state, and it calls onPaySuccess only when retCode is 0.
 */
package unnamed;

import android.app.Activity;

final class SubmitResultTask extends ActivityProgressTask {
    private SubmitClickListener owner;

    SubmitResultTask(SubmitClickListener owner, Activity activity, String message) {
        super(activity, message);
        this.owner = owner;
    }

    @Override
    public final void onResponse(BaseResponse resp) {
        super.onResponse(resp);
        owner.owner.dismissLoading();
        if (resp.retCode == 0) {
            owner.owner.onPaySuccess();
        }
    }
}
