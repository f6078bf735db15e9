/*
 * Card callback for one chosen payment type. Preparing swaps the pay screen's first main view for
 * a cleared second one and disables exit. When no activity takes the card, the views are restored
 * and exit is re-enabled. The pay type then picks one flow: a transaction-id request, an app-coin
 * check, charge, pay or external-pay screens, a request thread, or for type 2 an order card. Most
 * flows take the total price, selected channel and order transaction id from the activity and pass
 * the checked flag on.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

final class PayTypeDispatcher extends ActivityCard
{
  final PayItemClickListener owner;
  private final int payType;
  private final PayChannelInfo payInfo;
  private final boolean checked;

  PayTypeDispatcher(PayItemClickListener owner, PayActivity activity, ViewGroup container, int cardType, int payType, PayChannelInfo payInfo, boolean checked)
  {
    super(activity, container, cardType);
    this.owner = owner;
    this.payType = payType;
    this.payInfo = payInfo;
    this.checked = checked;
  }

  @Override
  public final void onPrepare()
  {
    // mainView1 goes GONE (8) and mainView2 is emptied and made VISIBLE (0), so the card gets a
    // blank container; exit stays disabled until onNoActivity.
    PayActivity.setExitEnabled(this.owner.activity, false);
    PayActivity.getMainView1(this.owner.activity).setVisibility(8);
    PayActivity.getMainView2(this.owner.activity).removeAllViews();
    PayActivity.getMainView2(this.owner.activity).setVisibility(0);
  }

  @Override
  public final void onNoActivity()
  {
    PayActivity.setExitEnabled(this.owner.activity, true);
    PayActivity.getMainView1(this.owner.activity).setVisibility(0);
    PayActivity.getMainView2(this.owner.activity).setVisibility(8);
    // Only type 2 leaves the switch without returning and reaches the order card below. Type 6 and
    // unknown types return with nothing started.
    switch (this.payType)
    {
    case 6:
    default:
      return;
    case 5:
    case 4:
      // Types 4 and 5 ask PayManager for a transaction id; the callback also receives the bank
      // info, type and checked flag for the next step.
      TransIdRequest transIdRequest = new TransIdRequest();
      transIdRequest.channel = PayActivity.fetchSelectedItem(this.owner.activity).channel;
      transIdRequest.orderId = PayActivity.fetchOrderInfo(this.owner.activity).transId;
      transIdRequest.bankCode = this.payInfo.getBankCode();
      transIdRequest.amount = PayActivity.getTotalPrice(this.owner.activity);
      PayManager.getInstance().send(this.owner.activity, transIdRequest, new PayOrderRequestCallback(this, this.owner.activity, PayResources.getString("selrovan_pay_huajian_getting_trans_id"), this.payInfo, this.payType, this.checked));
      return;
    case 7:
      // If not initialized, only a warning is shown and no coin check happens.
      if (!PayActivity.initialized)
      {
        PayActivity.showYingyongdouWarn(this.owner.activity);
        return;
      }
      // Not enough coins: offer a recharge for the missing amount
      if ((PayActivity.fetchAppCoinCount(this.owner.activity) <= 0) || (PayActivity.getTotalPrice(this.owner.activity) > PayActivity.fetchAppCoinCount(this.owner.activity)))
      {
        // Amounts are in hundredths of a yuan. With a total of 500 and 200 coins, the shortfall is
        // 300, shown as 3.0 yuan and set as the recharge amount. A coin count of 0 always takes
        // this branch.
        Toast.makeText(this.owner.activity, PayResources.getString("selrovan_pay_pay_not_enough"), 0).show();
        String message = "本次支付还需要" + (PayActivity.getTotalPrice(this.owner.activity) - PayActivity.fetchAppCoinCount(this.owner.activity)) / 100.0D + "元，请选择充值方式:";
        PayActivity.setPollTask(this.owner.activity, new PayLoadingViewCallback(this, this.owner.activity, PayActivity.getMainView2(this.owner.activity), message));
        // The poll task is stored on the activity first, then read back from there to set its
        // amount and show it.
        PayActivity.markChargeDone(this.owner.activity);
        PayActivity.getPollTask(this.owner.activity).setAmount(PayActivity.getTotalPrice(this.owner.activity) - PayActivity.fetchAppCoinCount(this.owner.activity));
        PayActivity.getPollTask(this.owner.activity).show();
        return;
      }
      // With enough coins, the app-coin payment dialog is shown instead.
      PayActivity.showYingyongdouDialog(this.owner.activity);
      return;
    case 8:
      ChargeRequest chargeRequest = new ChargeRequest();
      chargeRequest.amount = PayActivity.getTotalPrice(this.owner.activity);
      String chargePriceText = "price: " + PayActivity.getTotalPrice(this.owner.activity);
      chargeRequest.channel = PayActivity.fetchSelectedItem(this.owner.activity).channel;
      chargeRequest.orderId = PayActivity.fetchOrderInfo(this.owner.activity).transId;
      new FlaggedCardPanel(this, this.owner.activity, PayActivity.getMainView2(this.owner.activity), chargeRequest, this.checked).showCardInput();
      return;
    case 9:
      PayRequest payRequest = new PayRequest();
      payRequest.amount = PayActivity.getTotalPrice(this.owner.activity);
      payRequest.description = (PayActivity.fetchOrderInfo(this.owner.activity).waresName + " " + PayActivity.fetchOrderInfo(this.owner.activity).chargePointName);
      String payPriceText = "price: " + PayActivity.getTotalPrice(this.owner.activity);
      payRequest.channel = PayActivity.fetchSelectedItem(this.owner.activity).channel;
      payRequest.orderId = PayActivity.fetchOrderInfo(this.owner.activity).transId;
      new FlaggedTaskView(this, this.owner.activity, payRequest, this.checked).requestInit();
      return;
    case 3:
      LianDongPayInfo lianDongPayInfo = PayConfig.getInstance(this.owner.activity).findLianDongInfo(PayActivity.getTotalPrice(this.owner.activity));
      // If there is no LianDong entry for this price, type 3 returns silently with the views
      // already restored.
      if (lianDongPayInfo == null)
        return;
      // Product id, "#", transaction id and channel are joined with no other separator; P1, T9 and
      // channel 3 give "P1#T93".
      String payCode = lianDongPayInfo.productId + "#" + PayActivity.fetchOrderInfo(this.owner.activity).transId + PayActivity.fetchSelectedItem(this.owner.activity).channel;
      new FlaggedPaymentTask(this, this.owner.activity, lianDongPayInfo, payCode, this.checked).execute();
      return;
    case 1:
      ExtPayInfo extPayInfo = new ExtPayInfo();
      extPayInfo.productName = PayActivity.fetchOrderInfo(this.owner.activity).waresName;
      extPayInfo.productDesc = PayActivity.fetchOrderInfo(this.owner.activity).chargePointName;
      // Price in yuan with two decimals; a total of 150 formats as "1.50".
      extPayInfo.priceText = String.format("%2.2f", new Object[] { Double.valueOf(PayActivity.getTotalPrice(this.owner.activity) / 100.0D) });
      // Transaction id with the channel appended directly.
      extPayInfo.extOrderId = (PayActivity.fetchOrderInfo(this.owner.activity).transId + PayActivity.fetchSelectedItem(this.owner.activity).channel);
      String extText = "ext " + extPayInfo.extOrderId;
      new FlaggedPaymentDialog(this, this.owner.activity, extPayInfo, this.checked).show();
      return;
    case 14:
      new PayBaseViewCallback(this, this.owner.activity, PayActivity.getMainView2(this.owner.activity), PayActivity.getTotalPrice(this.owner.activity), PayActivity.fetchOrderInfo(this.owner.activity).transId, this.checked).show();
      return;
    case 15:
      String productText = PayActivity.fetchOrderInfo(this.owner.activity).waresName + " " + PayActivity.fetchOrderInfo(this.owner.activity).chargePointName;
      // The busy flag is cleared before the request thread starts; this flow takes no checked
      // flag.
      PayActivity.setBusy(this.owner.activity, false);
      new PayBaseRequestTask(this, this.owner.activity, productText, PayActivity.fetchOrderInfo(this.owner.activity).transId, PayActivity.fetchSelectedItem(this.owner.activity).channel, PayActivity.getTotalPrice(this.owner.activity)).start();
      return;
    case 2:
    }
    // Type 2: a PayOrder built from price, channel and transaction id, shown as a card inside
    // mainView2.
    PayOrder payOrder = new PayOrder();
    payOrder.amount = PayActivity.getTotalPrice(this.owner.activity);
    payOrder.channel = PayActivity.fetchSelectedItem(this.owner.activity).channel;
    payOrder.orderId = PayActivity.fetchOrderInfo(this.owner.activity).transId;
    new FlaggedPaymentCard(this, this.owner.activity, PayActivity.getMainView2(this.owner.activity), payOrder, this.checked).show();
  }
}
