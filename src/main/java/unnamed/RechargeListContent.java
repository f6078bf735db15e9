/*
 * Shows a paged list of recharge records for a month chosen through MonthPickerClickListener. On a
 * successful load it attaches a ListController to the ListView and starts the first load.
 * onSelectionChanged requests the page at a given position from AccountManager2, and
 * RechargePageCallback hands the result back to the controller. Choosing a different month resets
 * the controller, and bindDataToHolder opens the detail page through state 1002.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

/**
 * 充值记录页面
 */
public class RechargeListContent extends NdFrameInnerContent implements
		ListItemBinder {
	/**
	 * Shared with RechargePageCallback, which delivers each loaded page to it.
	 */
	ListController listLoader = new ListController();
	private ListView listView;

	/**
	 * Supplies the page size for each request.
	 */
	private PagedListAdapter pageState;
	
	protected DecimalFormat amountFormat = new DecimalFormat("0.00");
	// 在界面上选择的月份
	protected int selectedYear = -1;
	/**
	 * When both stay -1, no month has been chosen, and the request passes -1 as both year and
	 * month.
	 */
	protected int selectedMonth = -1;

	public RechargeListContent(Context context) {
		super(context);
		this.pageState = new PagedListAdapter();
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater.inflate(LayoutRes.listView, null, false);
		return listView;
	}

	@Override
	protected void a() {
		this.o = true;
		this.p = true;
		this.q = this.getContext().getString(StringRes.rechargeListTitle);
		this.r = true;
		this.s = this.getContext().getString(StringRes.chooseMonth);

		this.t = new MonthPickerClickListener(this);
		this.u = false;
		this.v = false;
	}

	@Override
	protected void a(View arg0) {
	}

	/**
	 * 选择查询月份
	 * 
	 * @param yueFen
	 *            月份，0~11
	 */
	public void setSelectedMonth(int nianFen, int yueFen) {
		// Resets the loader only on a real change, so picking the month already shown does not
		// reload.
		if (nianFen != selectedYear || yueFen != selectedMonth) {
			selectedYear = nianFen;
			selectedMonth = yueFen;
			// 重新开始载入
			listLoader.reset();
		}
	}

	public int getSelectedYear() {
		return selectedYear;
	}

	public int getSelectedMonth() {
		return selectedMonth;
	}
	
	@Override
	protected void a(boolean bloadViewSuccessful, int preStackState) {
		// Attaches the controller to this list view, binder and page state, then starts the first
		// paged load; nothing loads if the view failed to load.
		if (bloadViewSuccessful) {
			// 启动列表读取
			listLoader.attach(super.getContext(), listView, this, pageState);
			// 首次分页读取
			listLoader.refresh();
		}
	}

    @Override
    public View createItemView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutRes.listBlank, null);
    }

    @Override
    public ViewHolder getHolder(View itemView) {
        // Treats the item view as an NdRechargeListItem, so views passed here must be of that
        // type.
        return new RechargeRecordHolder(
                (NdRechargeListItem) itemView,
                new RechargeRecordWrapper());
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return new NdRechargeListItem(getContext());
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater
                .inflate(LayoutRes.listFooter, null);
    }

    @Override
    public void recycleView(View itemView) {
        NdListBlankView blankView = (NdListBlankView) itemView;
        blankView.setBlankBackground(ColorRes.emptyHint);
    }

    @Override
    public void bindHolder(ViewHolder holder) {
        RechargeRecordHolder rechargeHolder = (RechargeRecordHolder) holder;
        // Only clears the holder; record data is bound in bindRecordItem.
        rechargeHolder.clear();
    }

    public void bindRecordItem(ViewHolder holder,
                               NdReChargingRecord record) {
        RechargeRecordHolder recordHolder = (RechargeRecordHolder) holder;
        // Rows alternate colours by position: 0, 2 and 4 use rowEven, while 1, 3 and 5 use rowOdd.
        if (recordHolder.getPosition() % 2 == 0) {
            recordHolder.view.setBackgroundColor(this.getContext().getResources().getColor(ColorRes.rowEven));
        } else {
            recordHolder.view.setBackgroundColor(this.getContext().getResources().getColor(ColorRes.rowOdd));
        }
        recordHolder.bind(record);
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object item) {
        // The item must be an NdReChargingRecord.
        bindRecordItem(holder, (NdReChargingRecord) item);
    }

    @Override
    public void bindPosition(View itemView,
                             int preferredPosition) {
        NdListBlankView blankView = (NdListBlankView) itemView;
        blankView.setMessage(StringRes.rechargeListEmpty);
    }

    @Override
    public void setItemLayout(View itemView,
                              int position, int prePageMargin, boolean underflow) {
        NdListViewFooter footer = (NdListViewFooter) itemView;
        footer.setFull(underflow);
    }
    
	public void openRecordDetail(NdReChargingRecord record, ViewHolder holder) {
		// State 1002 carries the record to RechargeDetailContent, which reads and removes it.
		ContentState cs = new ContentState(1002);
		cs.putExtra("record", record);
		EventDispatcher.dispatch(1111, cs);
	}

	@Override
	public void bindDataToHolder(Object item, ViewHolder holder) {
		openRecordDetail((NdReChargingRecord) item, holder);
	}

    @Override
    public void onSelectionChanged(int position) {
        // A new callback is registered under key 1 for each request, before the query starts.
        RechargePageCallback callback = new RechargePageCallback(
                this);
        putCallback(1, callback, true);
        NdPagination pagination = new NdPagination();
        // Page numbers are 1-based, so position 0 requests page 1.
        pagination
                .setPageNumber(position + 1);
        pagination
                .setPageSize(this.pageState.getPageSize());
        // 开始查询
        int month = this.selectedMonth;
        // An unset month stays -1; for example, internal month 4 goes out as 5.
        if (month >= 0) {
            month += 1;//API使用的月份范围是1-12，而我们内部使用的月份范围是0-11
        }
        AccountManager2.getInstance().getRechargeRecords(pagination, this.selectedYear,
                month,
                this.getContext(), callback);
    }
}
