package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

/**
 * The pay button of the phone account charge: the chosen amount is charged in the pay mode of
 * the charge type; without a network the pay screen can only be left.
 */
final class MobAccPayClickListener implements View.OnClickListener {
    final PayStatusView owner;
    private final Spinner amounts;
    private final int payMode;

    MobAccPayClickListener(PayStatusView view, Spinner amounts, int payMode) {
        this.owner = view;
        this.amounts = amounts;
        this.payMode = payMode;
    }

    @Override
    public final void onClick(View v) {
        if (!DeviceUtil.isNetworkAvailable(owner.context)) {
            new AlertDialog.Builder(owner.context).setTitle(PayResources.getString("selrovan_pay_client_title"))
                    .setMessage(PayResources.getString("selrovan_pay_network_unconnent")).setCancelable(false)
                    .setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new FinishClickListener(this)).show();
            return;
        }
        int index = amounts.getSelectedItemPosition();
        if (index < 0) {
            return;
        }
        MobAccParams params = new MobAccParams();
        params.amount = Integer.parseInt((String) owner.valueList.get(index));
        params.type = 7;
        params.subType = 3;
        params.payMode = payMode;
        PayManager.getInstance().send(owner.context, params,
                new MobAccChargeCallback(this, owner.context, PayResources.getString("selrovan_pay_getting_chr_trans_id")));
    }
}
