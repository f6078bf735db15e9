/*
 * A panel that lists promoted apps. createView inflates and binds the views, and startLoad issues
 * a PromotionListRequest whose PromotionListCallback fills promotions and refreshes the adapter.
 * The empty view serves as the loading, error and empty text. createView must run before
 * startLoad, because loadData writes to emptyView.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示推广渠道列表的面板。
 */
public class PromotionListView implements View.OnClickListener {

	ListView listView;
	List promotions = new ArrayList();
	Activity activity;
	private Button backButton;
	private TextView emptyView;
	PromotionAdapter adapter = new PromotionAdapter(this);

	/**
	 * Set when a load starts and not cleared when it finishes, so startLoad loads at most once;
	 * after that only a retry click on the empty view loads again.
	 */
	private ResultCallback loadTask;

	public PromotionListView(Activity activity) {
		this.activity = activity;
	}

	private View bindViews(View view) {
		backButton = (Button) view.findViewById(IdRes.backButton);
		backButton.setOnClickListener(this);

		listView = (ListView) view.findViewById(IdRes.promotionList);

		emptyView = (TextView) view.findViewById(IdRes.promotionEmpty);
		listView.setEmptyView(emptyView);

		return view;
	}

	private void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancel();
			loadTask = null;
		}
	}

	private void loadData() {
		emptyView.setText(StringRes.loading);
		emptyView.setGravity(Gravity.LEFT | Gravity.TOP);
		emptyView.setOnClickListener(null);

		cancelLoad();
		loadTask = new PromotionListCallback(this);
		new PromotionListRequest().startRequest(activity, 0, loadTask);
	}

	// Clicking the empty view retries the load.
	final void showLoadError() {
		emptyView.setText(StringRes.loadFailedRetry);
		emptyView.setGravity(Gravity.LEFT | Gravity.TOP);
		// The empty view is clickable only in this state. onClick then calls loadData, and both
		// loadData and showEmpty remove the listener again.
		emptyView.setOnClickListener(this);
	}

	final void showEmpty() {
		emptyView.setText(StringRes.noPromotions);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setOnClickListener(null);
	}

	/**
	 * 创建面板。
	 * 
	 * @return 返回面板。
	 */
	public View createView() {
		View root = View.inflate(activity, LayoutRes.promotionList, null);
		return bindViews(root);
	}

	/**
	 * 若尚未加载则开始加载数据。
	 */
	public void startLoad() {
		if (loadTask == null)
			loadData();
	}

	public void release() {

	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == backButton.getId()) {
			activity.finish();
		} else if (id == emptyView.getId()) {
			loadData();
		}
	}
}
