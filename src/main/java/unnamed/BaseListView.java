/*
 * Hosts a single ListView that fills the layout and hands it, together with a PagedListAdapter and
 * an item binder, to a ListController that drives loading. Subclasses call attachLoader once after
 * construction. After that, release and pause delegate to the controller. The frame field holds
 * the container that subclasses register their fetch callbacks with.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class BaseListView extends RelativeLayout {
	public BaseListView(Context paramContext) {
		super(paramContext);
		initListView();
	}

	private void initListView() {
		// The ListView is inflated without a parent so it can be added just below with explicit
		// match-parent params.
		LayoutInflater layoutInflater = (LayoutInflater) super.getContext().getSystemService("layout_inflater");
		this.listView = ((ListView) layoutInflater.inflate(LayoutRes.listView, null));
		addView(this.listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final void release() {
		if (this.viewHelper != null)
			this.viewHelper.release();
	}

	public final void attachLoader(ListItemBinder paramListItemBinder) {
		this.viewHelper.attach(getContext(), this.listView, paramListItemBinder, this.dataHelper);
		this.viewHelper.refresh();
	}

	public void setFrame(NdFrameInnerContent paramNdFrameInnerContent) {
		this.frame = paramNdFrameInnerContent;
	}

	public final void pause() {
		if (this.viewHelper != null)
			this.viewHelper.refresh();
	}

	protected PagedListAdapter dataHelper = new PagedListAdapter();

	protected NdFrameInnerContent frame;

	protected ListController viewHelper = new ListController();

	private ListView listView;
}
