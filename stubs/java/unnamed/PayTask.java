package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in: the Alipay secure pay client that orders are handed to. It takes every order and
 * answers it unpaid ("resultStatus={6001}", the user left the payment) through the handler's
 * message 1; only a test may mark the next order paid ("resultStatus={9000}").
 */
public final class PayTask {
    private static boolean payNext;

    /** For tests: the next order is answered paid. */
    public static void setNextPaid(boolean paid) {
        payNext = paid;
    }

    /** Takes the signed order; the answer follows on the handler. */
    public boolean pay(String orderInfo, Handler handler, Activity activity) {
        if (orderInfo == null || orderInfo.indexOf("&sign=") < 0) {
            return false;
        }
        boolean paid = payNext;
        payNext = false;
        String result = "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={" + orderInfo + "}";
        handler.sendMessage(Message.obtain(handler, 1, result));
        return true;
    }
}
