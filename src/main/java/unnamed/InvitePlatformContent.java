/*
 * Paged list of a third-party platform's friends to invite. openPlatform and updatePlatform store
 * the platform in ContentState 111 and send id 3010 through dispatch or showContentInPlace. On
 * restore, the content reads and removes that state, attaches its ListController to the ListView
 * with itself as binder, and refreshes. The controller calls onSelectionChanged with a page index,
 * which requests friends from AccountManager2, and InvitePageCallback feeds each page back to the
 * controller. A tapped row goes through FriendSelectListener to inviteFriend, which starts the
 * platform invite.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdInviteFriendListItem;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

import java.util.List;

public class InvitePlatformContent extends NdFrameInnerContent implements ListItemBinder {
    /**
     * Set by loadPlatform; its id must be a decimal integer string, because onSelectionChanged
     * passes it to Integer.parseInt.
     */
    AccountAvatar platform;
    /**
     * Package-visible so InvitePageCallback can deliver pages to it; it is attached on restore and
     * released on any other call.
     */
    ListController loader = new ListController();
    /**
     * Supplies the page size for each request and is handed to the controller when it attaches.
     */
    private PagedListAdapter pageState = new PagedListAdapter();
    private ListView listView;

    public InvitePlatformContent(Context context) {
        super(context);
    }

    public static void openPlatform(AccountAvatar platform) {
        ContentState state = new ContentState(111);
        state.putExtra("ndThirdPartyPlatform", platform);
        EventDispatcher.dispatch(3010, state);
    }

    /**
     * Only the first item is used, so the list must not be empty.
     */
    void inviteFriend(List items, AccountAvatar platform) {
        ThirdPartyInviteContent.startPlatformInvite((FlaggedTextTriplet) items.get(0), platform);
    }

    /**
     * State 111 is removed even when it is absent; without it, platform keeps its earlier value
     * and the formatted string is not reassigned.
     */
    private void loadPlatform() {
        ContentState state = EventDispatcher.getState(111);
        if (state != null) {
            platform = (AccountAvatar) state.getExtra("ndThirdPartyPlatform");
            q = getContext().getString(StringRes.invitePlatformTitle, platform.getName());
            notifyFrameChanged();
        }
        EventDispatcher.removeState(111);
    }

    /**
     * Same state as openPlatform, but sent with showContentInPlace instead of dispatch.
     */
    public static void updatePlatform(AccountAvatar platform) {
        ContentState state = new ContentState(111);
        state.putExtra("ndThirdPartyPlatform", platform);
        EventDispatcher.showContentInPlace(3010, state);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.invitePlatform, null);
    }

    @Override
    protected void a() {
        super.getContext();
        o = true;
        p = true;
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(View view) {
        listView = (ListView) view.findViewById(IdRes.inviteList);
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutRes.listFooter, null);
    }

    @Override
    public void recycleView(View view) {
        ((NdListBlankView) view).setBlankBackground(0);
    }

    @Override
    public void bindPosition(View view, int position) {
        ((NdListBlankView) view).setMessage(StringRes.inviteFriendEmpty);
    }

    @Override
    public void setItemLayout(View view, int position, int count, boolean isEmpty) {
        ((NdListViewFooter) view).setFull(isEmpty);
    }

    public void bindItem(ViewHolder holder, FlaggedTextTriplet item) {
        ((InviteFriendItemPresenter) holder).bindInfo(item);
    }

    public void onItemBound(FlaggedTextTriplet item, ViewHolder holder) {
    }
    
    @Override
    public void bindHolder(ViewHolder holder) {
        ((InviteFriendItemPresenter) holder).clear();
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object obj) {
        bindItem(holder, (FlaggedTextTriplet) obj);
    }

    @Override
    public void bindDataToHolder(Object obj, ViewHolder holder) {
        onItemBound((FlaggedTextTriplet) obj, holder);
    }

    /**
     * When restore is true, the platform is loaded before the controller attaches and refreshes,
     * since onSelectionChanged uses it; any other call releases the controller.
     */
    @Override
    protected void a(boolean restore, int flag) {
        if (restore) {
            loadPlatform();
            loader.attach(super.getContext(), listView, this, pageState);
            loader.refresh();
        } else {
            loader.release();
        }
    }

    /**
     * Returns a blank view; recycleView and bindPosition cast their view to the same
     * NdListBlankView type, and bindPosition sets the empty-friends message on it.
     */
    @Override
    public View createItemView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutRes.listBlank, null);
    }

    /**
     * Each holder gets its own FriendSelectListener, and the view must be the
     * NdInviteFriendListItem built by createLoadingView.
     */
    @Override
    public ViewHolder getHolder(View view) {
        InviteFriendItemPresenter presenter = new InviteFriendItemPresenter((NdInviteFriendListItem) view);
        presenter.setClickListener(new FriendSelectListener(this));
        return presenter;
    }

    /**
     * The index is zero-based, while NdPagination page numbers start at 1, so index 0 requests
     * page 1 with pageState's page size; the callback is added to the content before the request.
     */
    @Override
    public void onSelectionChanged(int index) {
        AccountManager2 accountManager = AccountManager2.getInstance();
        InvitePageCallback pageCallback = new InvitePageCallback(this);
        NdPagination pagination = new NdPagination();
        pagination.setPageNumber(1 + index);
        pagination.setPageSize(pageState.getPageSize());
        addCallback(pageCallback);
        accountManager.getThirdPartyFriends(pagination, Integer.parseInt(platform.getId()), super.getContext(), pageCallback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return (NdInviteFriendListItem)inflater.inflate(LayoutRes.inviteFriendItem, null);
    }

}
