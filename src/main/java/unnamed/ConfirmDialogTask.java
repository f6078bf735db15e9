/*
 * Shows a non-cancelable dialog built from LocalizedStrings entries 20 to 23, with ExitYesListener
 * and ExitNoListener on its buttons. Both listeners count down the shared latch after handling the
 * click, so a thread waiting on it resumes once either button is pressed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.nortedex.app.AndroidBootActivity;

import java.util.concurrent.CountDownLatch;

public class ConfirmDialogTask implements Runnable{
    final AndroidBootActivity bootActivity;
    final Activity activity;
    final CountDownLatch latch;
    /**
     * One-slot array shared with the caller; only the negative button writes it, storing 0.
     */
    final int[] result;

    public ConfirmDialogTask(AndroidBootActivity bootActivity, Activity activity, CountDownLatch latch, int[] result) {
        super();
        this.bootActivity = bootActivity;
        this.activity = activity;
        this.latch = latch;
        this.result = result;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocalizedStrings.getString(20));
        builder.setMessage(LocalizedStrings.getString(21));
        builder.setCancelable(false);
        builder.setPositiveButton(LocalizedStrings.getString(22),
                new ExitYesListener(this));
        builder.setNegativeButton(LocalizedStrings.getString(23),
                new ExitNoListener(this));
        builder.show();
    }
}
