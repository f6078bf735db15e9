package unnamed;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a pay client list page, which more pages extend.
 */
public abstract class PayListAdapter extends BaseAdapter {
    protected final Activity activity;
    protected final List items = new ArrayList();

    protected PayListAdapter(Activity activity) {
        this.activity = activity;
    }

    public final void setItems(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public final void addItems(List list) {
        items.addAll(list);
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
}
