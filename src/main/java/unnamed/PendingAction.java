package unnamed;

import android.content.Context;

/** Something to do once a request is done (CompletionCallback): made ready, then run. */
public interface PendingAction {
    void prepare();

    void run(Context context);
}
