/*
 * Toggles the history drop-down when the arrow is tapped. It opens only if the list is gone and an
 * adapter exists, and then sizes it to at most four 30 dp rows. In every other case it hides the
 * list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

class HistoryToggleClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View paramView) {
		if ((owner.historyView.getVisibility() == View.GONE) && (owner.historyAdapter != null)) {
			int count = owner.historyAdapter.getCount();
			int height = 0;
			// Example: 6 entries give a height of 4 × dp(30), and 2 entries give 2 × dp(30).
			if (count >= 4) {
				height = 4 * owner.getContentView().dp(30);
			} else {
				height = owner.historyAdapter.getCount() * owner.getContentView().dp(30);
			}
			ViewGroup.LayoutParams localLayoutParams = owner.historyView.getLayoutParams();
			localLayoutParams.height = height;
			owner.historyView.setVisibility(View.VISIBLE);
		}else{
			owner.historyView.setVisibility(View.GONE);
		}
	}

	final UcidLoginViewCtrl owner;

	HistoryToggleClickListener(UcidLoginViewCtrl handle) {
		owner = handle;
	}
}
