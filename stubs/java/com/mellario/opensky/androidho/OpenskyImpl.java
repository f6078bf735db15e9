package com.mellario.opensky.androidho;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the opensky sign-in and pay service that OpenskyLoader loads. It takes the program's
 * shell activity classes, keeps the accounts registered with it (name, password, sky id), starts
 * its screens in those shells (login, on the game's screen while nobody is signed in; pay), and
 * tells its results by broadcast as the program's receivers read them ("open_sky_login_ok" with
 * "skyid", "pay.result" with "paymethod" and "pay_result"). Payments answer unpaid (pay_result
 * 3) unless a test sets {@link #paid}.
 */
public class OpenskyImpl {
    public static Class mPayActivityShellClass;
    public static Class mDialogActivityShellClass;
    public static Class mForceModPwdActivityShellClass;
    public static Class mLoginActivityShellClass;
    public static Class mRegisterActivityShellClass;
    public static Class mModPwdActivityShellClass;
    public static Class mRetrieveOneActivityShellClass;
    public static Class mRetrieveTwoActivityShellClass;
    public static Class mRetrieveThreeActivityShellClass;
    public static Class mOpenSkyOnLineGameActivityShellClass;

    /** Only a test sets this: the pay screen then answers paid. */
    public static boolean paid;

    static final Map<String, String> PASSWORDS = new HashMap<>();
    static final Map<String, Long> SKY_IDS = new HashMap<>();
    static int appId;
    static String appKey;
    static Activity mainActivity;
    static long signedIn;
    private static long nextSkyId = 3000001;

    public static void init(Context context, int id, String key) {
        appId = id;
        appKey = key;
    }

    public static void init(Context context, int id, String key, boolean flag) {
        init(context, id, key);
    }

    /** The game's screen: the service asks for a sign-in there while nobody is signed in. */
    public static void initMainActivity(Activity activity) {
        mainActivity = activity;
        if (signedIn == 0) {
            startOpenSkyLoginActivity(activity);
        }
    }

    public static void destroy() {
        signedIn = 0;
        mainActivity = null;
    }

    public static void startOpenSkyLoginActivity(Context context) {
        context.startActivity(new Intent(context, mLoginActivityShellClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showPayDialog(Activity activity, String appId, String desc, String orderId, int price,
            String platformOrderId, String sign, String extra1, String extra2, String extra3, String extra4) {
        activity.startActivity(new Intent(activity, mPayActivityShellClass).putExtra("desc", desc)
                .putExtra("orderId", orderId).putExtra("price", price).putExtra("extra", extra3));
    }

    /** Registers an account; false when the name is taken or a field is empty. */
    public static synchronized boolean register(String name, String password) {
        if (name.isEmpty() || password.isEmpty() || PASSWORDS.containsKey(name)) {
            return false;
        }
        PASSWORDS.put(name, password);
        SKY_IDS.put(name, nextSkyId++);
        return true;
    }

    /** The sky id of the account, or 0 when name and password do not match. */
    public static synchronized long login(String name, String password) {
        if (!password.equals(PASSWORDS.get(name))) {
            return 0;
        }
        signedIn = SKY_IDS.get(name);
        return signedIn;
    }
}
