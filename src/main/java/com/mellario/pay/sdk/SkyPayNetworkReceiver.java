/*
 * Starts the check service whenever a broadcast finds the network connected; otherwise it removes
 * the check lock and broadcasts the exit action that the service's registered
 * ExitBroadcastReceiver listens for.
 */
package com.mellario.pay.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ApkStatusHelper;

public class SkyPayNetworkReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ApkStatusHelper.isNetworkConnected(context)) {
            // Start the check service.
            Intent start = new Intent();
            start.setClass(context, SkyPayCheckService.class);
            context.startService(start);
            
        } else {
            // Reset state.
            ApkStatusHelper.deleteCheckLock();
            // Send exit signal to service.
            context.sendBroadcast(new Intent("exit_skypay_check_service"));
        }
    }
}
