package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * WAP pay: the order opens on the pay site in the browser; the pay screen then asks the server
 * for the order's result.
 */
class UnionPayRequest {
    private final PayActivity activity;
    private final String productText;
    private final String transId;
    private final String channel;
    private final int price;

    UnionPayRequest(PayActivity activity, String productText, String transId, String channel, int price) {
        this.activity = activity;
        this.productText = productText;
        this.transId = transId;
        this.channel = channel;
        this.price = price;
    }

    final void start() {
        Uri uri = Uri.parse("http://wap-pay.example/pay").buildUpon().appendQueryParameter("transid", transId)
                .appendQueryParameter("channel", channel == null ? "" : channel)
                .appendQueryParameter("price", String.valueOf(price))
                .appendQueryParameter("product", productText).build();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        activity.onPayCompleted(true);
    }
}
