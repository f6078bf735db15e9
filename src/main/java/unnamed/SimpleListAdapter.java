package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list page's items, one text line each.
 */
public final class SimpleListAdapter extends PayListAdapter {
    public SimpleListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setText(String.valueOf(items.get(position)));
        return view;
    }
}
