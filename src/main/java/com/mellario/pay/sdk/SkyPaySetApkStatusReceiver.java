/*
 * Saves the status value sent in a set_apk_status broadcast, defaulting to 0, but only when the
 * sender names this package or a check lock exists.
 */
package com.mellario.pay.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ApkStatusHelper;

public class SkyPaySetApkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getStringExtra("app_package_name");
        int status = intent.getIntExtra("apk_status_key", 0);
        if ((context.getPackageName().equals(packageName)) || ApkStatusHelper.hasCheckLock()) {
            ApkStatusHelper.saveStatus(context, status);
        }
    }
}
