package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Stand-in: the TenPay client service that the pay client hands its TenPay orders to. It
 * counts as installed and answers every order unpaid (statusCode 66200003, the user left
 * the payment) through the caller's handler; only a test may mark the next order paid.
 */
public final class TenPaySdk {
    private static boolean payNext;
    private final Activity activity;

    public TenPaySdk(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the next order is answered paid (statusCode 0). */
    public static void setNextPaid(boolean paid) {
        payNext = paid;
    }

    public boolean isServiceInstalled() {
        return true;
    }

    public void installService() {
    }

    /** Answers the order with the "what" given, as {"statusCode","info","result"}. */
    public void pay(Map order, Handler handler, int what) {
        boolean paid = payNext;
        payNext = false;
        String status = paid ? "0" : "66200003";
        String json = "{\"statusCode\":\"" + status + "\",\"info\":\"" + (paid ? "paid" : "not paid")
                + "\",\"result\":\"" + order.get("token_id") + "\"}";
        handler.sendMessage(Message.obtain(handler, what, json));
    }
}
