package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The consume history, one "selrovan_pay_history_item" each: time, ware and CP.
 */
public final class ConsumeHistoryAdapter extends PayListAdapter {
    public ConsumeHistoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : PayResources.getLayoutView(activity, "selrovan_pay_history_item");
        TransRecord record = (TransRecord) items.get(position);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "history_time"))).setText(record.transTime);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "history_name"))).setText(record.waresName);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "history_cp"))).setText(record.cpName);
        return view;
    }
}
