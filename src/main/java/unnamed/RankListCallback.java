package unnamed;

import android.view.ViewGroup;

import com.nd.commplatform.widget.NdListBlankView;

public final class RankListCallback extends ResultCallback {
    final com.nd.commplatform.d.c.LeaderboardRankContent source;

    public RankListCallback(com.nd.commplatform.d.c.LeaderboardRankContent content) {
        super();
        source = content;
    }

    /**
     * The page is delivered before onRankLoaded. The failure text is set only when the list has no
     * data and i is non-zero.
     */
    public void onResult(int i, RankResult result) {
        com.nd.commplatform.d.c.LeaderboardRankContent.a(source).deliverPage(this, i, com.nd.commplatform.d.c.LeaderboardRankContent.a(source, result));
        com.nd.commplatform.d.c.LeaderboardRankContent.a(source).onRankLoaded(i, result);
        if (!com.nd.commplatform.d.c.LeaderboardRankContent.a(source).hasData()
                && i != 0) {
            // Assumes the empty view is a ViewGroup whose first child is an NdListBlankView.
            ViewGroup viewgroup = (ViewGroup) com.nd.commplatform.d.c.LeaderboardRankContent.b(source).getEmptyView();
            NdListBlankView listview = (NdListBlankView) viewgroup.getChildAt(0);
            listview.setMessage(StringRes.loadFailed);
        }
        // Extra info is applied only on success and only when it is non-null.
        if (result != null && i == 0) {
            String domain = result.getExtraInfo();
            if (domain != null) {
                com.nd.commplatform.d.c.LeaderboardRankContent.c(source).a(domain);
            }
        }
    }

    @Override
    public void onResult(int i, Object obj) {
        onResult(i, (RankResult) obj);
    }
}
