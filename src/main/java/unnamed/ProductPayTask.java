package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/** The WAP pay of the pay screen's channel. */
final class ProductPayTask extends UnionPayRequest {
    private final PayTypeDispatcher owner;

    ProductPayTask(PayTypeDispatcher owner, PayActivity activity, String productText, String transId, String channel,
            int price) {
        super(activity, productText, transId, channel, price);
        this.owner = owner;
    }

    final void execute() {
        start();
    }
}
