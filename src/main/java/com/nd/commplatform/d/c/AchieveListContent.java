package com.nd.commplatform.d.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.widget.NdUserListItem;

import unnamed.AccountManager2;
import unnamed.AchieveDetailContent;
import unnamed.AchieveInfoWrapper;
import unnamed.AchieveItemBinder;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.LayoutRes;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.ShowListCallback;
import unnamed.StringRes;
import unnamed.UserListHolder;
import unnamed.ViewHolder;

/**
 * The platform's page 106: a user's achievements in an app (those not reached yet in grey), page
 * by page; a tap opens the achievement's detail (page 107).
 */
public class AchieveListContent extends PagedListContent {
    private final ListController adapter = new ListController();
    private String uin;
    private int appId;

    public AchieveListContent(Context context) {
        super(context, StringRes.emptyItemList, 0);
    }

    /** Opens the user's (uin) achievements in the app. */
    public static void open(String uin, int appId) {
        ContentState state = new ContentState(3025);
        state.putExtra("Uin", uin);
        state.putExtra("AppId", appId);
        EventDispatcher.dispatch(106, state);
    }

    public static ListController adapter(AchieveListContent page) {
        return page.adapter;
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(unnamed.R.string.nd_achievements);
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        ContentState s = EventDispatcher.getState(3025);
        EventDispatcher.removeState(3025);
        if (s != null) {
            uin = (String) s.getExtra("Uin");
            appId = (Integer) s.getExtra("AppId");
        } else if (!first) {
            return;
        } else {
            // opened without a user: the user's own achievements in this app
            uin = AccountManager2.getInstance().getLoginUin();
            appId = AccountManager2.getInstance().getAppId();
        }
        adapter.attach(getContext(), list, this, pageState);
        adapter.refresh();
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        ShowListCallback callback = new ShowListCallback(this);
        addCallback(callback);
        NdPagination pagination = pagination(pageIndex);
        AccountManager2.getInstance().getAchievements(uin, appId, pagination, getContext(), callback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.user_list_item, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new AchieveItemBinder((NdUserListItem) view, new AchieveInfoWrapper(this));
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
        AchieveDetailContent.showAchieve((NdAppAchieveInfo) data, uin);
    }
}
