/*
 * Fills a PayRecordViews row from an NdPayRecord held in a PayRecordWrapper: a fixed header, the
 * amount, the record title and the date. clear resets the texts and drops the record.
 */
package unnamed;

import android.text.Html;

import com.nd.commplatform.entry.NdPayRecord;

import java.text.DecimalFormat;

public class PayRecordHolder extends ViewHolder {

    public PayRecordViews holder;
    public PayRecordWrapper wrapper;

    public PayRecordHolder(PayRecordViews holder, PayRecordWrapper wrapper) {
        this.holder = holder;
        this.wrapper = wrapper;
    }

    public void clear() {
        wrapper.setRecord(null);
        holder.headerText.setText(StringRes.itemPlaceholder);
        holder.amountText.setText("");
        holder.dateText.setText("");
        holder.titleText.setText("");
    }

    public void bind(NdPayRecord data) {
        wrapper.setRecord(data);
        // "0.00" always shows two decimals, so an amount of 5 becomes "5.00" and 3.5 becomes
        // "3.50" inside the payRecordAmount format string.
        DecimalFormat decim = new DecimalFormat("0.00");
        holder.headerText.setText(holder.getContext().getString(StringRes.payRecordTitle));
        holder.amountText.setText(holder.getContext().getString(StringRes.payRecordAmount,
                decim.format(wrapper.getAmount())));
        holder.titleText.setText(wrapper.getTitle());

        // Each space in the date becomes an HTML line break, so a value with one space shows as
        // two lines. The date must be non-null, and the result is parsed as HTML.
        String s = wrapper.getDate().replace(" ", "<br/>");
        holder.dateText.setText(Html.fromHtml(s));

    }


}
