package unnamed;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * UnionPay: the order's trans id and price go to the UnionPay plugin, whose result comes back
 * as the "com.unionpay.uppay.payResult" broadcast.
 */
final class OrderPricePanel {
    private final PayTypeDispatcher owner;
    private final PayActivity activity;
    private final ViewGroup container;
    private final int price;
    private final String transId;
    private final boolean flag;

    OrderPricePanel(PayTypeDispatcher owner, PayActivity activity, ViewGroup container, int price, String transId,
            boolean flag) {
        this.owner = owner;
        this.activity = activity;
        this.container = container;
        this.price = price;
        this.transId = transId;
        this.flag = flag;
    }

    final void show() {
        activity.registerNowPayReceiver(false);
        Intent intent = new Intent("com.unionpay.uppay.PayActivity");
        intent.putExtra("transid", transId);
        intent.putExtra("price", price);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(activity, PayResources.getString("selrovan_pay_remote_call_failed"), Toast.LENGTH_SHORT).show();
        }
    }
}
