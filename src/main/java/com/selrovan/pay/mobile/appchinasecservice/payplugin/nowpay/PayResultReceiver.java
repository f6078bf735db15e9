package com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The UnionPay plugin's result ("com.unionpay.uppay.payResult" with the int "pay_result": 0
 * paid, 99 left by the user, others failed), handed to the pay screen.
 */
public class PayResultReceiver extends BroadcastReceiver {
    private final PayActivity activity;
    private final boolean isCharge;

    public PayResultReceiver(PayActivity activity, boolean isCharge) {
        this.activity = activity;
        this.isCharge = isCharge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onNowPayResult(intent.getIntExtra("pay_result", 99), isCharge);
    }
}
