/*
 * Creates a WAP payment for the current GlobalState.payInfo id and loads the returned payUrl in
 * targetActivity. If the call fails or there is no URL, it closes that activity and shows a toast.
 */
package unnamed;

import cn.uc.gamesdk.view.SdkWebActivity;

import org.json.JSONObject;

public class PayUrlTask implements Runnable {
    final SdkWebActivity sourceActivity;
    final SdkWebActivity targetActivity;

    public PayUrlTask(SdkWebActivity sourceActivity, SdkWebActivity targetActivity) {
        this.sourceActivity = sourceActivity;
        this.targetActivity = targetActivity;
    }

    @Override
    public void run() {
        SdkResponse result = WapPayCtrl.createWapPay(GlobalState.payInfo.getId());
        if (result.isSuccess()) {
            // getData is cast to JSONObject, so a successful response must carry a JSONObject;
            // with no "payUrl" key the null fallback sends the task to the close path.
            String payUrl = ((JSONObject) result.getData()).optString("payUrl", null);
            if (payUrl != null) {
                this.targetActivity.loadUrl(payUrl);
                return;
            }
        }
        // Reached on a failed response and also on a successful one without a URL; the toast shows
        // the response message, or a fixed default when the message is null.
        this.targetActivity.clearHistory();
        this.targetActivity.finish();
        String msg = result.getMsg();
        AppUtil.showToast(msg == null ? "支付失败" : msg);
    }
}
