package unnamed;

import android.content.Context;

/**
 * Knows the phone bound to the logged-in account: verify asks the server and tells the callback
 * when a phone is bound; confirm refreshes it after a login and then runs the login's action.
 */
public final class ConfirmHelper {
    private static String boundPhone;
    private static boolean busy;

    private ConfirmHelper() {
    }

    public static synchronized void setBusy(boolean b) {
        busy = b;
    }

    /** The phone bound to the account, null when none (or not asked yet). */
    public static synchronized String getBoundPhone() {
        return boundPhone;
    }

    /** Forgets the phone known for the account. */
    public static synchronized void clearPhone(Context context) {
        boundPhone = null;
    }

    /** Asks the server for the bound phone; the callback hears of it when one is bound. */
    public static void verify(Context context, final Callback callback) {
        synchronized (ConfirmHelper.class) {
            if (busy) {
                return;
            }
            busy = true;
        }
        AccountManager2.getInstance().queryBoundPhone(context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                String phone;
                synchronized (ConfirmHelper.class) {
                    busy = false;
                    if (code == 0) {
                        boundPhone = (String) data;
                    }
                    phone = boundPhone;
                }
                if (code == 0 && phone != null && callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /** After a login: learns the new account's bound phone, then runs the action. */
    public static void confirm(Context context, final Action action) {
        clearPhone(context);
        setBusy(true);
        AccountManager2.getInstance().queryBoundPhone(context, new ResultCallback() {
            @Override
            public void onResult(int code, Object data) {
                synchronized (ConfirmHelper.class) {
                    busy = false;
                    if (code == 0) {
                        boundPhone = (String) data;
                    }
                }
                action.execute();
            }
        });
    }
}
