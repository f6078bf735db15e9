package com.nd.commplatform.d.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.ContentState;
import unnamed.DataItem;
import unnamed.EventDispatcher;
import unnamed.FriendNavigator;
import unnamed.LayoutRes;
import unnamed.ListController;
import unnamed.PagedListContent;
import unnamed.Page;
import unnamed.R;
import unnamed.RankListCallback;
import unnamed.RankPanel;
import unnamed.RankResult;
import unnamed.StringRes;
import unnamed.UserListHolder;
import unnamed.ViewHolder;

/**
 * The platform's page 109: the ranks on one of the app's leaderboards, page by page, among all
 * players, the user's friends or the others (the tabs) and for this app or all (the sources);
 * above them the user's own rank (RankPanel). A tap on a rank opens its player's page.
 */
public class LeaderboardRankContent extends PagedListContent {
    /** The ranks' list, which also tells the panel the user's own rank. */
    public static final class Ranks extends ListController {
        private final LeaderboardRankContent page;

        Ranks(LeaderboardRankContent page) {
            this.page = page;
        }

        /** The user's own rank among those loaded goes to the panel. */
        public void onRankLoaded(int code, RankResult result) {
            NdUserRankInfo mine = null;
            List list = result == null ? null : result.getItems();
            for (int i = 0; list != null && i < list.size(); i++) {
                NdUserRankInfo info = (NdUserRankInfo) list.get(i);
                if (info.getUin() != null && info.getUin().equals(page.uin)) {
                    mine = info;
                }
            }
            page.panel.onRankLoaded(code, mine, result == null ? 0 : result.getTotalCount());
        }

        public boolean hasData() {
            return getCount() > 0 && getItem(0) != null;
        }
    }

    private final Ranks adapter = new Ranks(this);
    private final RankPanel panel = new RankPanel();
    private String board;
    private String uin;

    public LeaderboardRankContent(Context context) {
        super(context, StringRes.rankEmptyText, 0);
    }

    /** Opens the leaderboard's ranks, the user (uin) picked out above them. */
    public static void open(String board, String name, String uin) {
        ContentState state = new ContentState(3027);
        state.putExtra("Board", board);
        state.putExtra("Name", name);
        state.putExtra("Uin", uin);
        EventDispatcher.dispatch(109, state);
    }

    /** The tabs or sources changed: the ranks load again. */
    public void reloadRanks() {
        adapter.refresh();
    }

    public static Ranks adapter(LeaderboardRankContent page) {
        return page.adapter;
    }

    public static Page asPage(LeaderboardRankContent page, RankResult result) {
        return result;
    }

    public static ListView listView(LeaderboardRankContent page) {
        return page.list;
    }

    public static LeaderboardRankContent self(LeaderboardRankContent page) {
        return page;
    }

    /** The leaderboard's name, which an invite from the panel names. */
    public void setBoardName(String name) {
        panel.setRefName(name);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.nd_rank_list, null, false);
        list = (ListView) root.findViewById(R.id.nd_rank_list);
        View empty = root.findViewById(R.id.nd_rank_empty);
        list.setEmptyView(empty);
        panel.bindViews(root);
        panel.bindPrimaryViews(inflater.inflate(R.layout.nd_rank_primary, null, false));
        panel.setContainer((ViewGroup) root.findViewById(R.id.nd_rank_layout));
        panel.setRankView(list);
        panel.setRankProvider(this);
        return root;
    }

    @Override
    protected void a() {
        o = true;
        p = true;
        q = getContext().getString(StringRes.rankEmptyText);
        r = false;
        u = true;
        v = false;
    }

    @Override
    protected void a(boolean first, int state) {
        ContentState s = EventDispatcher.getState(3027);
        EventDispatcher.removeState(3027);
        if (s == null) {
            return;
        }
        board = (String) s.getExtra("Board");
        uin = (String) s.getExtra("Uin");
        q = (String) s.getExtra("Name");
        notifyFrameChanged();
        panel.setUin(uin);
        panel.showPrimaryLayout();
        adapter.attach(getContext(), list, this, pageState);
        adapter.refresh();
    }

    @Override
    public void onSelectionChanged(int pageIndex) {
        RankListCallback callback = new RankListCallback(this);
        // a new tab's or source's request cancels the one still out, so its late answer is not shown
        putCallback(1, callback, true);
        NdPagination pagination = pagination(pageIndex);
        AccountManager2.getInstance().getRanks(board, panel.getSelectedTab(), panel.getSelectedFilter(), pagination,
                getContext(), callback);
    }

    @Override
    public View createLoadingView(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes.user_list_item, null);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new UserListHolder((NdUserListItem) view, new DataItem() {
            public String getTitle() {
                return ((NdUserRankInfo) data).getNickName();
            }

            public CharSequence getDetail() {
                return getContext().getString(StringRes.rankValue, ((NdUserRankInfo) data).getRank());
            }

            public String getIconId() {
                return ((NdUserRankInfo) data).getUin();
            }

            public String getIconChecksum() {
                return ((NdUserRankInfo) data).getCheckSum();
            }

            public void setIconChecksum(String checksum) {
                ((NdUserRankInfo) data).setCheckSum(checksum);
            }
        });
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
        FriendNavigator.openFriendPage(((NdUserRankInfo) data).getUin());
    }
}
