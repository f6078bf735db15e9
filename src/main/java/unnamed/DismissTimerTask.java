/*
 * Timer callback that moves from the timer thread to the dialog's activity UI thread, where
 * DismissRunnable closes the dialog.
 */
package unnamed;

import java.util.TimerTask;

class DismissTimerTask extends TimerTask {
     final LoadingDialog2 dialog;
    
    DismissTimerTask(LoadingDialog2 dialog) {
        this.dialog = dialog;
    }
    
    public void run() {
          dialog.activity.runOnUiThread(new DismissRunnable(this));
       }
}
