package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.net.URLEncoder;

/**
 * Alipay: shows the order, then hands it, signed with the partner's key, to the Alipay client;
 * its answer "resultStatus={9000}" is a paid order.
 */
public abstract class PaymentDialog {
    private final PayActivity activity;
    private final ExtPayInfo order;
    private final boolean cancelable;

    public PaymentDialog(PayActivity activity, ExtPayInfo order, boolean cancelable) {
        this.activity = activity;
        this.order = order;
        this.cancelable = cancelable;
    }

    /** The order of a charge, as the pay client's own order form writes it. */
    public PaymentDialog(PayActivity activity, PayInfo info, boolean cancelable) {
        this(activity, order(info), cancelable);
    }

    private static ExtPayInfo order(PayInfo info) {
        ExtPayInfo order = new ExtPayInfo();
        order.productName = info.subject;
        order.productDesc = info.body;
        order.priceText = info.price;
        order.extOrderId = info.orderId;
        return order;
    }

    public abstract void onPaySuccess();

    public final void show() {
        new AlertDialog.Builder(activity)
                .setTitle(PayResources.getString("selrovan_pay_client_title"))
                .setIcon(PayResources.getDrawable("selrovan_pay_title_icon"))
                .setMessage(order.productName + "\n" + order.productDesc + "\n" + order.priceText)
                .setCancelable(cancelable)
                .setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pay();
                    }
                })
                .setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), null)
                .show();
    }

    /** The order in Alipay's form, signed. */
    final String orderInfo() {
        AlipayConfig config = PayConfig.getInstance(activity).getAlipayConfig();
        String info = "partner=\"" + config.partner + "\"&seller=\"" + config.seller + "\"&out_trade_no=\""
                + order.extOrderId + "\"&subject=\"" + order.productName + "\"&body=\"" + order.productDesc
                + "\"&total_fee=\"" + order.priceText.trim() + "\"";
        return info + "&sign=\"" + URLEncoder.encode(Rsa.sign(info, config.rsaPrivate)) + "\"&sign_type=\"RSA\"";
    }

    private void pay() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String result = String.valueOf(msg.obj);
                if (result.startsWith("resultStatus={9000}")) {
                    onPaySuccess();
                } else {
                    Toast.makeText(activity, PayResources.getString("selrovan_pay_fail"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (!new PayTask().pay(orderInfo(), handler, activity)) {
            Toast.makeText(activity, PayResources.getString("selrovan_pay_remote_call_failed"), Toast.LENGTH_SHORT).show();
        }
    }
}
