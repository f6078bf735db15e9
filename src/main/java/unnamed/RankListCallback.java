/*
 * Handles a leaderboard rank result: the page built by asPage and the raw result both go to the
 * adapter for any status. After that, a failure with no data puts the load-failed text into the
 * empty view, and a success can rename the board.
 */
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
     * data and status is non-zero.
     */
    public void onResult(int status, RankResult result) {
        com.nd.commplatform.d.c.LeaderboardRankContent.adapter(source).deliverPage(this, status, com.nd.commplatform.d.c.LeaderboardRankContent.asPage(source, result));
        com.nd.commplatform.d.c.LeaderboardRankContent.adapter(source).onRankLoaded(status, result);
        if (!com.nd.commplatform.d.c.LeaderboardRankContent.adapter(source).hasData()
                && status != 0) {
            // Expects the list's empty view to be a ViewGroup whose first child is an
            // NdListBlankView.
            ViewGroup viewgroup = (ViewGroup) com.nd.commplatform.d.c.LeaderboardRankContent.listView(source).getEmptyView();
            NdListBlankView listview = (NdListBlankView) viewgroup.getChildAt(0);
            listview.setMessage(StringRes.loadFailed);
        }
        // On success, a non-null getExtraInfo value replaces the board name through
        // self(source).setBoardName; a null value leaves the name unchanged.
        if (result != null && status == 0) {
            String domain = result.getExtraInfo();
            if (domain != null) {
                com.nd.commplatform.d.c.LeaderboardRankContent.self(source).setBoardName(domain);
            }
        }
    }

    @Override
    public void onResult(int status, Object data) {
        onResult(status, (RankResult) data);
    }
}
