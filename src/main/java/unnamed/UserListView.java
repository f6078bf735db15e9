/*
 * First-tab list of users, built on BaseListView and serving as its own ListItemBinder.
 * onSelectionChanged fetches one page from AccountManager2. Its anonymous callback rewrites each
 * entry's nickname through fillUserInfo and passes the page to the ListController. Each row is
 * bound through a MessageItemHolder whose data item reads the entry live, and clicking a row marks
 * the entry checked and opens its conversation.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.userlist.ConversationContent;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

import java.util.List;

public class UserListView extends BaseListView implements ListItemBinder {
	public UserListView(Context paramContext) {
		super(paramContext);
	}

	/**
	 * Replaces each entry's getNickName() in place with a name resolved from getUin() and
	 * getNickName(). A null page or a null item list passes through unchanged.
	 */
	private Page fillUserInfo(Page page) {
		if (page != null) {
			List<UserEntry> entries = page.getItems();
			if (entries != null) {
				int len = entries.size();
				for (int i = 0; i < len; i++) {
					UserEntry userEntry = entries.get(i);
					NdBaseUserInfo userInfo = userEntry.getUserInfo();
					// The resolved name is written back into the same user info object that
					// getTitle in getHolder later reads.
					userInfo.setNickName(DeviceUtil2.getDisplayName(userInfo.getUin(), userInfo.getNickName()));
				}
			}
		}
		return page;
	}

	/**
	 * Sets the placeholder text shown when the user list is empty.
	 */
	public void bindPosition(View paramView, int paramInt) {
		((NdListBlankView) paramView).setMessage(StringRes.emptyUserList);
	}

	/**
	 * The full flag is passed straight to the footer view.
	 */
	public void setItemLayout(View paramView, int paramInt1, int paramInt2, boolean paramBoolean) {
		NdListViewFooter item = (NdListViewFooter) paramView;
		item.setFull(paramBoolean);
	}

	public void bindHolder(ViewHolder paramViewHolder) {
		((MessageItemHolder) paramViewHolder).clear();
	}

	public void bindUser(ViewHolder paramViewHolder, UserEntry paramUserEntry) {
		((MessageItemHolder) paramViewHolder).bind(paramUserEntry);
	}

	public void bindHolderData(ViewHolder paramViewHolder, Object paramObject) {
		bindUser(paramViewHolder, (UserEntry) paramObject);
	}

	/**
	 * Checking the entry turns off its highlight, since isHighlighted returns the negation of
	 * isChecked.
	 */
	public void onUserClick(UserEntry paramUserEntry, ViewHolder paramViewHolder) {
		paramUserEntry.setChecked(true);
		ConversationContent.open(paramUserEntry.getUserInfo());
	}

	/**
	 * Click path: the bound object is cast to UserEntry and handed to onUserClick.
	 */
	public void bindDataToHolder(Object paramObject, ViewHolder paramViewHolder) {
		onUserClick((UserEntry) paramObject, paramViewHolder);
	}

	public View createItemView(LayoutInflater paramLayoutInflater) {
		return (NdListBlankView) paramLayoutInflater.inflate(LayoutRes.listBlank, null);
	}

	public ViewHolder getHolder(View paramView) {
		// Titles, ids and message text are read live from the bound entry; setIconChecksum writes back into
		// its user info.
		return new MessageItemHolder((NdMessageListItem) paramView, new TitledDataItem() {

			public String getIconChecksum() {
				return ((UserEntry)this.data).getUserInfo().getCheckSum();
			}

			public void setIconChecksum(String paramString) {
				((UserEntry)this.data).getUserInfo().setCheckSum(paramString);
			}

			public String getSubtitle() {
				return ((UserEntry)this.data).getLabel();
			}

			public String getTitle() {
				return ((UserEntry)this.data).getUserInfo().getNickName();
			}

			public String getIconId() {
				return ((UserEntry)this.data).getUserInfo().getUin();
			}

			// The detail line is the content of the entry's message, taken from getSubtitle2.
			public CharSequence getDetail() {
				return getSubtitle2();
			}

			// An entry stays highlighted while it is unchecked; onUserClick is what checks it.
			public boolean isHighlighted() {
				return !((UserEntry)this.data).isChecked();
			}

			public String getSubtitle2() {
				return ((UserEntry)this.data).getMessage().getContent();
			}
		});
	}

	/**
	 * pageIndex is zero-based, so index 0 is requested as page number 1 with the adapter's page
	 * size. The callback is registered with the frame, when one is set, before the fetch starts.
	 */
	public void onSelectionChanged(int pageIndex) {
		AccountManager2 accountManager = AccountManager2.getInstance();
		ResultCallback listener = new ResultCallback() {
			public void onResult(int paramInt, Object paramObject) {
				handlePage(paramInt, (Page) paramObject);
			}

			// Names are rewritten before delivery so that the holder's getTitle shows the resolved
			// name.
			public void handlePage(int paramInt, Page paramPage) {
				Page filledPage = fillUserInfo(paramPage); 
				viewHelper.deliverPage(this, paramInt, filledPage);
			}
		};
		NdPagination pagination = new NdPagination();
		pagination.setPageNumber(pageIndex + 1);
		pagination.setPageSize(this.dataHelper.getPageSize());
		if (this.frame != null) {
			this.frame.addCallback(listener);
		}
		accountManager.fetchUserPage(pagination, super.getContext(), listener);
	}

	public View createEmptyView(LayoutInflater paramLayoutInflater) {
		return (NdListViewFooter) paramLayoutInflater.inflate(LayoutRes.listFooter, null);
	}

	/**
	 * Resets the blank placeholder's background to the blankText color.
	 */
	public void recycleView(View paramView) {
		NdListBlankView view = (NdListBlankView) paramView;
		view.setBlankBackground(ColorRes.blankText);
	}

	/**
	 * Row layout for each user, cast to NdMessageListItem as getHolder expects.
	 */
	public View createLoadingView(LayoutInflater paramLayoutInflater) {
		return (NdMessageListItem) paramLayoutInflater.inflate(LayoutRes.messageListItem, null);
	}
}
