/*
 * Fills an NdRechargeListItem row from an NdReChargingRecord held in a RechargeRecordWrapper: a
 * fixed header in a, the amount in b, the title in c and the date in d. clear resets them and
 * drops the record.
 */
package unnamed;

import android.text.Html;

import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeRecordHolder extends ViewHolder {

    public NdRechargeListItem view;
    public RechargeRecordWrapper wrapper;

    public RechargeRecordHolder(NdRechargeListItem view, RechargeRecordWrapper wrapper) {
        this.view = view;
        this.wrapper = wrapper;
    }

    public void clear() {
        wrapper.setRecord(null);

        view.a.setText(StringRes.itemPlaceholder);
        view.b.setText("");
        view.d.setText("");
        view.c.setText("");
    }

    public void bind(NdReChargingRecord data) {
        wrapper.setRecord(data);
        DecimalFormat decim = new DecimalFormat("0.00");
        view.a.setText(view.getContext().getString(StringRes.rechargeRecordTitle));
        // The amount gets two decimals and then the unit string, so 5 becomes "5.00" followed by
        // the rechargeAmountUnit text.
        view.b.setText(decim.format(wrapper.getAmount())+view.getContext().getString(StringRes.rechargeAmountUnit));
        view.c.setText(wrapper.getTitle());

        // Spaces become HTML line breaks before parsing, so a date like "x y" shows as two lines.
        String s = wrapper.getDate().replace(" ", "<br/>");
        view.d.setText(Html.fromHtml(s));

    }

}
