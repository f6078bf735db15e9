package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Choosing another way to pay for the charge point: its price shows and the channels for it
 * are listed again.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private final PayActivity activity;

    public SpinnerSelectListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        FeeInfo fee = (FeeInfo) PayActivity.fetchOrderInfo(activity).feeinfoList.get(position);
        PayActivity.setSelectedItem(activity, fee);
        int price = fee.feeType == 0 ? PayActivity.getTotalPrice(activity) : fee.price;
        PayActivity.priceViewOf(activity).setText(NumberFormatter.format(price, PayResources.getString("selrovan_pay_unit")));
        PayActivity.price1ViewOf(activity).setText(activity.formatAppCoins(price) + PayResources.getString("selrovan_pay_unit2"));
        PayActivity.setPricingItems(activity, PayActivity.callComputePricingItems(activity));
        PayActivity.callRefreshPricingList(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
