package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.List;

/**
 * The pay channels of the grid, one "selrovan_pay_grid_item" each with the channel's name.
 */
public final class PricingAdapter extends BaseAdapter {
    private final PayActivity activity;
    private final List items;

    public PricingAdapter(PayActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : PayResources.getLayoutView(activity, "selrovan_pay_grid_item");
        PricingSpinnerItem item = (PricingSpinnerItem) items.get(position);
        ((TextView) view.findViewById(PayResources.id(activity, "id", "grid_item_text"))).setText(item.name);
        return view;
    }
}
