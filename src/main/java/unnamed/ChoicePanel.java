/*
 * Frame content with two radio tabs that swap one of two lazily created lists into a shared
 * container: a user list on the first tab and a notice list on the second. selectedIds holds two
 * counts, index 0 for the first tab and index 1 for the second. The counts come from
 * a(FrameConfig) or from NdNewMessageNotification and choose the starting tab. Each count is
 * zeroed when its list is first built or reloaded. The views used by every other method are looked
 * up in a(View).
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class ChoicePanel extends NdFrameInnerContent {
	public ChoicePanel(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Existing counts are kept unless both are zero and fresh ones are available. With no counts
	 * at all the first tab is checked. Checking a radio fires the group listener, which builds and
	 * shows that tab's list.
	 */
	private void restoreSelection() {
		int[] ids = NdNewMessageNotification.getCounts();
		if (this.selectedIds == null) {
			this.selectedIds = ids;
		} else if ((this.selectedIds[0] == 0) && (this.selectedIds[1] == 0) && (ids != null)) {
			this.selectedIds = ids;
		}
		if (this.selectedIds != null) {
			if (isFirstChecked()) {
				this.firstRadio.setChecked(true);
			} else {
				this.secondRadio.setChecked(true);
			}
		} else {
			this.firstRadio.setChecked(true);
		}
	}

	/**
	 * The second tab is chosen only when the first count is zero or negative and the second is
	 * positive: [0,3] picks the second tab, while [2,5] and [0,0] pick the first.
	 */
	private boolean isFirstChecked() {
		boolean check = true;
		if (this.selectedIds != null) {
			int i = this.selectedIds[0];
			int j = this.selectedIds[1];
			check = (i > 0) || (j <= 0);
		}
		return check;
	}

	/**
	 * Reloads whichever list is showing. For the second tab the pending count is applied before
	 * pause triggers the refresh, then zeroed so it is not applied twice.
	 */
	final void onConfirm() {
		if (this.firstRadio.isChecked()) {
			if (this.firstView != null) {
				this.firstView.pause();
				w.clearFriendMessageCount();
				if (this.selectedIds != null) {
					this.selectedIds[0] = 0;
				}
			}
		} else if ((this.secondRadio.isChecked()) && (this.secondView != null)) {
			if (this.selectedIds != null) {
				this.secondView.setVisibleCount(this.selectedIds[1]);
			}
			this.secondView.pause();
			w.clearSystemMessageCount();
			if (this.selectedIds != null) {
				this.selectedIds[1] = 0;
			}
		}
	}

	final void onCancel() {
		EventDispatcher.dispatch(110, null);
	}

	final void showFirstView() {
		if (this.secondRadio != null) {
			this.container.removeAllViews();
		}
		// The list is built once and reused on later tab switches; only that first build zeroes
		// count 0.
		if (this.firstView == null) {
			this.firstView = new UserListView(super.getContext());
			this.firstView.setFrame(this);
			this.firstView.attachLoader(this.firstView);
			w.clearFriendMessageCount();
			if (this.selectedIds != null) {
				this.selectedIds[0] = 0;
			}
		}
		this.container.addView(this.firstView, this.layoutParams);
		this.confirmButton.setVisibility(View.VISIBLE);
	}

	final void showSecondView() {
		if (this.firstView != null) {
			this.container.removeAllViews();
		}
		if (this.secondView == null) {
			this.secondView = new ItemListView(super.getContext());
			this.secondView.setFrame(this);
			// The count must be in place before attachLoader, which refreshes the list at once.
			if (this.selectedIds != null) {
				this.secondView.setVisibleCount(this.selectedIds[1]);
			}
			this.secondView.attachLoader(this.secondView);
			w.clearSystemMessageCount();
			if (this.selectedIds != null) {
				this.selectedIds[1] = 0;
			}
		}
		this.container.addView(this.secondView, this.layoutParams);
		this.confirmButton.setVisibility(View.GONE);
	}

	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.choicePanel, null);
	}

	protected void a() {
		o = false;
		p = false;
		r = false;
		s = null;
		t = null;
		u = true;
		v = false;
	}

	protected void a(View paramView) {
		this.container = (RelativeLayout) paramView.findViewById(IdRes.container);

		this.confirmButton = (Button) paramView.findViewById(IdRes.confirmButton);
		this.confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				onCancel();
			}
		});
		this.cancelButton = (Button) paramView.findViewById(IdRes.cancelButton);
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				onConfirm();
			}
		});
		this.choiceGroup = (RadioGroup) paramView.findViewById(IdRes.choiceGroup);
		this.firstRadio = (RadioButton) paramView.findViewById(IdRes.firstRadio);
		this.secondRadio = (RadioButton) paramView.findViewById(IdRes.secondRadio);
		// Recolors both radios and swaps the list whenever a radio becomes checked; events for a
		// radio that is not checked are ignored.
		this.choiceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if ((checkedId == firstRadio.getId()) && (firstRadio.isChecked())) {
					firstRadio.setTextColor(getContext().getResources().getColor(ColorRes.checkedText));
					secondRadio.setTextColor(getContext().getResources().getColor(ColorRes.uncheckedText));
					showFirstView();
				} else if ((checkedId == secondRadio.getId()) && (secondRadio.isChecked())) {
					firstRadio.setTextColor(getContext().getResources().getColor(ColorRes.uncheckedText));
					secondRadio.setTextColor(getContext().getResources().getColor(ColorRes.checkedText));
					showSecondView();
				}
			}
		});
	}

	protected void a(FrameConfig config) {
		this.selectedIds = config.getSelectedIds();
	}

	/**
	 * When restore is true, the saved counts pick the tab. Otherwise the list under the checked
	 * tab is released.
	 */
	protected void a(boolean restore, int index) {
		if (restore) {
			restoreSelection();
		} else if (this.firstRadio.isChecked()) {
			this.firstView.release();
		} else if (this.secondRadio.isChecked()) {
			this.secondView.release();
		}
	}

	private RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	private UserListView firstView;

	private ItemListView secondView;

	private RadioGroup choiceGroup;

	RadioButton firstRadio;

	RadioButton secondRadio;

	private Button confirmButton;

	private Button cancelButton;

	private RelativeLayout container;

	/**
	 * Two-slot counts, or null when neither the config nor the notification supplied any.
	 */
	private int[] selectedIds;
}
