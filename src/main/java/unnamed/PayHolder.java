package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The pay button of a charge through a pay service (1 Alipay, 2 TenPay, 3 UnionPay): the amount
 * entered, in yuan, gets a charge transaction id, and PayOrderTask hands it to the service;
 * without a network the pay screen can only be left.
 */
final class PayHolder implements View.OnClickListener {
    final PayStatusView view;
    final PayActivity activity;
    /** The amount in fen. */
    int amount;
    private final EditText amountText;
    private final int payType;
    private final int type;

    PayHolder(PayStatusView view, EditText amountText, int payType, int type) {
        this.view = view;
        this.activity = view.activity;
        this.amountText = amountText;
        this.payType = payType;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        if (!DeviceUtil.isNetworkAvailable(activity)) {
            new AlertDialog.Builder(activity).setTitle(PayResources.getString("selrovan_pay_client_title"))
                    .setMessage(PayResources.getString("selrovan_pay_network_unconnent")).setCancelable(false)
                    .setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new ExitOnClickListener(this)).show();
            return;
        }
        if (!PayStatusView.isValidAmount(amountText)) {
            Toast.makeText(activity, PayResources.getString("selrovan_pay_input_correct_deno"), Toast.LENGTH_SHORT).show();
            return;
        }
        amount = Integer.parseInt(amountText.getText().toString().trim()) * 100;
        MobAccParams params = new MobAccParams();
        params.amount = amount;
        params.type = 7;
        params.subType = 3;
        params.payMode = type;
        PayManager.getInstance().send(activity, params,
                new PayOrderTask(this, activity, PayResources.getString("selrovan_pay_getting_chr_trans_id"), payType));
    }
}
