/*
 * Shows a non-cancelable dialog on the UI thread built from LocalizedStrings entries 16 to 19. The
 * choice comes back through a shared one-slot array: the positive button stores 1 and the negative
 * button stores 2. Either button counts down the latch, so a waiting thread can then read
 * result[0].
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.nortedex.app.AndroidBootActivity;

import java.util.concurrent.CountDownLatch;

public class ResultDialogTask implements Runnable
{
    final AndroidBootActivity bootActivity;
    final Activity activity;
    final int[] result;
    final CountDownLatch latch;

    /**
     * Takes result before latch, the reverse of ConfirmDialogTask's constructor.
     */
    public ResultDialogTask(final AndroidBootActivity bootActivity, final Activity activity, final int[] result, final CountDownLatch latch) {
        super();
        this.bootActivity = bootActivity;
        this.activity = activity;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(LocalizedStrings.getString(16));
        builder.setMessage(LocalizedStrings.getString(17));
        builder.setCancelable(false);
        builder.setPositiveButton(LocalizedStrings.getString(18),
                new ConfirmYesListener(this));
        builder.setNegativeButton(LocalizedStrings.getString(19),
                new ConfirmNoListener(this));
        builder.show();
    }
}
