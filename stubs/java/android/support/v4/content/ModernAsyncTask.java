package android.support.v4.content;

/**
 * Stand-in: the support library's ModernAsyncTask (outside code; Maven serves it only as an AAR),
 * with only the members that the program's handler calls: finish on a result, onProgressUpdate
 * with progress values.
 */
public abstract class ModernAsyncTask<Params, Progress, Result> {
    private volatile boolean cancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel() {
        cancelled = true;
        return true;
    }

    public void finish(Result result) {
        if (isCancelled()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }
}
