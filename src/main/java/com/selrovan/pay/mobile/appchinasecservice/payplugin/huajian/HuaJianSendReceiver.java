package com.selrovan.pay.mobile.appchinasecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PrefStore;

/**
 * Keeps whether the carrier took the HuaJian pay SMS: status 1 sent, 2 failed, in the pay
 * client's store ("HUAJIAN_SMS_SEND_STATUS"), where the SMS flow looks for it.
 */
public class HuaJianSendReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new PrefStore(context).putInt("HUAJIAN_SMS_SEND_STATUS", getResultCode() == Activity.RESULT_OK ? 1 : 2);
    }
}
