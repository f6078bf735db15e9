/*
 * Handles the TenPay result delivered with what 100 as a JSON string, where statusCode chooses
 * between the controller's onSuccess and its error dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class TenPayHandler extends Handler {
    private TenPayController owner;

    TenPayHandler(TenPayController owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                String statusCode = null;
                String info = null;
                String result = null;
                try {
                    // If parsing throws, the fields read before the failure keep their values and
                    // the rest stay null.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    statusCode = jsonObject.getString("statusCode");
                    info = jsonObject.getString("info");
                    result = jsonObject.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = "statusCode = " + statusCode + ", info = " + info + ", result = " + result;
                // "0" calls onSuccess. The code 66200003, or an empty or null code, shows nothing,
                // and any other code shows info in the error dialog.
                if ("0".equals(statusCode)) {
                    this.owner.onSuccess();
                } else if (!("66200003".equals(statusCode) || TextUtils.isEmpty(statusCode))) {
                    this.owner.showErrorDialog(info);
                }
                break;
            default:
                break;
        }
    }
}
