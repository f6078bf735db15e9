package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The Alipay demo's goods, one line each: subject and price.
 */
public final class OrderAdapter extends BaseAdapter {
    private final ArrayList goods;

    public OrderAdapter(ArrayList goods) {
        this.goods = goods;
    }

    @Override
    public final int getCount() {
        return goods.size();
    }

    @Override
    public final Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        OrderItem item = (OrderItem) goods.get(position);
        view.setText(item.subject + "  " + item.price);
        view.setPadding(10, 10, 10, 10);
        return view;
    }
}
