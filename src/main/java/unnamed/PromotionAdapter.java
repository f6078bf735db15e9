/*
 * Backs the promotion ListView with PromotionListView.promotions and reuses row views through a
 * PromotionViewHolder kept in each row's tag.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.commplatform.userlist.PromotedApp;

/**
 * Exposes PromotionListView.promotions to the list. Every item must be an PromotedApp.
 */
final class PromotionAdapter extends BaseAdapter {
	final PromotionListView panel;
	
	PromotionAdapter (PromotionListView panel) {
		this.panel = panel;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return panel.promotions.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return panel.promotions.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list is refilled.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and given its holder only when no recycled view is offered;
		// recycled rows keep the holder created for them.
		if (convertView == null) {
			convertView = View.inflate(panel.activity, LayoutRes.promotionListItem, null);
			convertView.setTag(new PromotionViewHolder(panel, convertView));
		}
		PromotionViewHolder holder = (PromotionViewHolder) convertView
				.getTag();
		// bind returns early when the recycled row already shows an app with the same id.
		holder.bind((PromotedApp) panel.promotions
				.get(position));
		return convertView;
	}
}
