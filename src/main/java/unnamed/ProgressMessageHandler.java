/*
 * Routes messages whose obj is a TaskHolder back to its task: what 1 calls finish with the first
 * parameter, what 2 calls onProgressUpdate with all parameters, and any other code is ignored. The
 * ProgressHost constructor argument is not stored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ModernAsyncTask;

public class ProgressMessageHandler extends Handler {
    private ProgressMessageHandler() {
    }

    public ProgressMessageHandler(final ProgressHost progressHost) {
        this();
    }

    public void handleMessage(final Message message) {
        final TaskHolder taskHolder = (TaskHolder)message.obj;
        switch (message.what) {
            case 1: {
                taskHolder.task.finish(taskHolder.params[0]);
                break;
            }
            case 2: {
                taskHolder.task.onProgressUpdate(taskHolder.params);
                break;
            }
            default:
                break;
        }
    }
}
