/*
 * Turns a "pay.result" broadcast into an integer "code" extra on the stored intent. It then sets
 * that intent as the host activity's result, always with RESULT_OK, so success or failure travels
 * only in the code. The stored intent's existing extras are kept, the new code is merged in, and a
 * delayed task is posted through the application singleton.
 */
package cn.brivalio.middleware.platform.opensky;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.brivalio.middleware.util.BrivaLioApplication;

public class OpenSkyPayReceiver extends BroadcastReceiver {
    private Activity activity;
    private Intent intent;

    public OpenSkyPayReceiver(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OpenSkyPay", "Pay  onReceive");

        Bundle bundle = this.intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (intent.getAction().equals("pay.result")) {
            Bundle b = intent.getExtras();
            if (b != null) {
                // getInt gives 0 when "payiserror" is absent, so only an explicit 201 takes the
                // error path (code 1000).
                int iserror = b.getInt("payiserror");
                if (iserror == 201) {
                    bundle.putInt("code", 1000);
                    Log.d("OpenSkyPay", "payment error");
                } else {
                    String payMethod = b.getString("paymethod");
                    Log.d("OpenSkyPay", "payMethod   " + payMethod);
                    // Only the "3rd" method writes a code: pay_result 2 gives 1 and 3 gives 0. Any
                    // other value leaves whatever code the stored extras already carried, if any.
                    if (payMethod.equals("3rd")) {
                        int payResult = b.getInt("pay_result");
                        if (payResult == 2) {//成功
                            bundle.putInt("code", 1);
                        } else if (payResult == 3) {//失敗
                            bundle.putInt("code", 0);
                            Log.d("OpenSkyPay", "payResult   3rd payment failed");
                        }
                    }
                }
            } else {
                // A broadcast with no extras at all is treated as failure, code 0.
                bundle.putInt("code", 0);
                Log.d("OpenSkyPay", "bundle null");
            }
        } else {
            Log.d("OpenSkyPay", "other broadcast");
        }

        // Reached for every action. For other broadcasts the stored extras are written back
        // unchanged and still reported with RESULT_OK.
        this.intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, this.intent);
        BrivaLioApplication.getInstance().postDelayedTask();
    }
}
