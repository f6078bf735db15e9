package unnamed;

import android.content.Context;

/**
 * The game's orders: submit sends one to the platform server (order serial, amount, goods);
 * page 1122 shows the platform's order page.
 */
public class OrderSubmitter extends WebContent {
    public OrderSubmitter(Context context) {
        super(context, 1122);
    }

    public static int submit(String orderSerial, int amount, String goodsName, Context context) {
        ParamMap p = new ParamMap();
        p.add("OrderSerial", orderSerial);
        p.add("Amount", String.valueOf(amount));
        p.add("GoodsName", goodsName);
        return PlatformRequest.send(PlatformRequest.ORDER, p, context, null, null);
    }
}
