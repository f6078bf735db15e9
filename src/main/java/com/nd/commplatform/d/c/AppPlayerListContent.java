package com.nd.commplatform.d.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.DeviceUtil2;
import unnamed.EventDispatcher;
import unnamed.FriendNavigator;
import unnamed.FriendResultCallback;
import unnamed.LayoutRes;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.Page;
import unnamed.StrangerUserItem2;
import unnamed.StringRes;
import unnamed.UserListHolder;
import unnamed.ViewHolder;

/**
 * The platform's page 3008: the other players of the app, page by page; a tap opens the
 * player's page.
 */
public class AppPlayerListContent extends PagedListContent {
    private final ListController adapter = new ListController();

    public AppPlayerListContent(Context context) {
        super(context, StringRes.stranger_list_empty, 0);
    }

    /** Opens the players of the app (this app: the platform's players are asked with its id). */
    public static void open(int appId) {
        EventDispatcher.dispatch(3008, null);
    }

    public static ListController adapter(AppPlayerListContent page) {
        return page.adapter;
    }

    /** The page with the players' names as the platform shows them. */
    public static Page withDisplayNames(AppPlayerListContent page, Page result) {
        List list = result == null ? null : result.getItems();
        for (int i = 0; list != null && i < list.size(); i++) {
            NdStrangerUserInfo info = (NdStrangerUserInfo) list.get(i);
            info.getUserInfo().setNickName(DeviceUtil2.getDisplayName(info.getUserInfo().getUin(),
                    info.getUserInfo().getNickName()));
        }
        return result;
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.stranger_list);
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        if (first) {
            adapter.attach(getContext(), list, this, pageState);
            adapter.refresh();
        }
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        FriendResultCallback callback = new FriendResultCallback(this);
        addCallback(callback);
        NdPagination pagination = pagination(pageIndex);
        AccountManager2.getInstance().getStrangerList(pagination, getContext(), callback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.user_list_item, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new UserListHolder((NdUserListItem) view, new StrangerUserItem2(this));
    }

    @Override
    public void bindHolder(ViewHolder holder) {
        ((UserListHolder) holder).clear();
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        ((UserListHolder) holder).bind(data);
    }

    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
        FriendNavigator.openFriendPage(((NdStrangerUserInfo) data).getUserInfo().getUin());
    }
}
