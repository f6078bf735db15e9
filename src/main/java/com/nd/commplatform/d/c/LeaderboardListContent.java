package com.nd.commplatform.d.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.entry.NdPagination;

import unnamed.AccountManager2;
import unnamed.ContentState;
import unnamed.EventDispatcher;
import unnamed.LayoutRes;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.PlatformListCallback;
import unnamed.R;
import unnamed.StringRes;
import unnamed.TitledItem;
import unnamed.ViewHolder;

/**
 * The platform's page 108: an app's leaderboards, page by page; a tap opens the board's ranks
 * (page 109) with the user the page was opened for picked out.
 */
public class LeaderboardListContent extends PagedListContent {
    private final ListController adapter = new ListController();
    private String uin;
    private int appId;

    public LeaderboardListContent(Context context) {
        super(context, StringRes.emptyItemList, 0);
    }

    /** Opens the app's leaderboards for the user (uin). */
    public static void open(String uin, int appId) {
        ContentState state = new ContentState(3028);
        state.putExtra("Uin", uin);
        state.putExtra("AppId", appId);
        EventDispatcher.dispatch(108, state);
    }

    public static ListController adapter(LeaderboardListContent page) {
        return page.adapter;
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(R.string.nd_leaderboards);
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        ContentState s = EventDispatcher.getState(3028);
        EventDispatcher.removeState(3028);
        if (s != null) {
            uin = (String) s.getExtra("Uin");
            appId = (Integer) s.getExtra("AppId");
        } else if (!first) {
            return;
        } else {
            uin = AccountManager2.getInstance().getLoginUin();
            appId = AccountManager2.getInstance().getAppId();
        }
        adapter.attach(getContext(), list, this, pageState);
        adapter.refresh();
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        PlatformListCallback callback = new PlatformListCallback(this);
        addCallback(callback);
        NdPagination pagination = pagination(pageIndex);
        AccountManager2.getInstance().getLeaderboards(appId, pagination, getContext(), callback);
    }

    /** A leaderboard's row: its name and note. */
    private static final class Row extends ViewHolder {
        final TextView text;

        Row(TextView text) {
            this.text = text;
        }
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.nd_chat_item, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new Row((TextView) view);
    }

    @Override
    public void bindHolder(ViewHolder holder) {
        ((Row) holder).text.setText("");
    }

    @Override
    public void bindHolderData(ViewHolder holder, Object data) {
        TitledItem board = (TitledItem) data;
        ((Row) holder).text.setText(board.getTitle() + "\n" + board.getDescription());
    }

    @Override
    public void bindDataToHolder(Object data, ViewHolder holder) {
        TitledItem board = (TitledItem) data;
        LeaderboardRankContent.open(String.valueOf(board.getId()), board.getTitle(), uin);
    }
}
