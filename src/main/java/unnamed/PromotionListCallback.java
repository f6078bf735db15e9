/*
 * Fills PromotionListView with the loaded promotions. On result 0 the list is replaced with
 * PromotedApp wrappers, and the adapter is attached the first time and notified after that. Any
 * other result shows the retry message.
 */
package unnamed;

import com.nd.commplatform.userlist.PromotedApp;
import com.nd.commplatform.entry.NdAppPromotion;

import java.util.List;

final class PromotionListCallback extends ResultCallback {
	final PromotionListView panel;
	
	PromotionListCallback (PromotionListView panel) {
		this.panel = panel;
	}
	
	@Override
	public void onResult(int arg0, Object arg1) {
		onPromotionsLoaded(arg0, (List)arg1);
	}
	
	public void onPromotionsLoaded(int result, List list) {
		if (result == 0) {
			panel.promotions.clear();
			for (int i = 0; i < list.size(); ++i) {
				PromotedApp item = new PromotedApp((NdAppPromotion)list.get(i));
				panel.promotions.add(item);
			}
			
			if (panel.listView.getAdapter() == null)
				panel.listView.setAdapter(panel.adapter); 
			else
				panel.adapter.notifyDataSetChanged();

			// An empty list is still applied, so old entries are gone before the empty message
			// shows.
			if (list.size() == 0)
				panel.showEmpty();
		} else {
			panel.showLoadError();
		}
	}

}
