/*
 * List adapter that shows one row per entry of the login panel's accountList, each row a tip view
 * from the panel's content view whose label shows that entry's account string.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ItemAdapter extends BaseAdapter {
        final UcidLoginViewCtrl panel;

         ItemAdapter(UcidLoginViewCtrl panel) {
            super();
            this.panel = panel;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
            return this.panel.accountList != null ? this.panel.accountList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is built only when no recycled view is passed in, and its holder keeps the
            // TextView with id 18 so later binds skip findViewById. Every call then rebinds the
            // label from accountList at position, which must still be a valid index into the
            // current list.
            if (convertView == null) {
                convertView = ((UcidLoginView) this.panel.getContentView()).createTipView();
                ViewHolder2 holder = new ViewHolder2();
                holder.label = (TextView) convertView.findViewById(18);
                convertView.setTag(holder);
            }

            ((ViewHolder2) convertView.getTag()).label.setText(((UcidHistory) this.panel.accountList.get(position)).getAccount());
            return convertView;
        }
    }
