/*
 * Runs a PendingAction after a request succeeds: on result code 0 it calls prepare and then run
 * with the leaderboard content's context; any other code is ignored.
 */
package unnamed;

public final class CompletionCallback extends ResultCallback {
    final com.nd.commplatform.d.c.LeaderboardListContent host;
    final PendingAction callback;

    public CompletionCallback(com.nd.commplatform.d.c.LeaderboardListContent content, PendingAction action) {
        callback = action;
        host = content;
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (resultCode == 0) {
            callback.prepare();
            callback.run(host.getContext());
        }
    }
}
