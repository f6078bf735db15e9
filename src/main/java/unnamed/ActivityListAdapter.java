package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The CP's open activities, one "selrovan_pay_history_item" each: title and detail.
 */
public final class ActivityListAdapter extends PayListAdapter {
    public ActivityListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : PayResources.getLayoutView(activity, "selrovan_pay_history_item");
        ActivityItem item = (ActivityItem) items.get(position);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "history_time"))).setText(item.title);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "history_name"))).setText(item.detail);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "history_cp"))).setText(item.url);
        return view;
    }
}
