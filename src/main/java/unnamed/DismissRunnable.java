/*
 * Runs on the UI thread to close the dialog held by the task's LoadingDialog2. It resets showCount
 * so that the next show restores the background alpha.
 */
package unnamed;

class DismissRunnable implements Runnable {
     final DismissTimerTask task;
    
    DismissRunnable(DismissTimerTask task) {
          this.task = task;
       }
    
    public void run() {
        if(task.dialog.dialog != null) {
              task.dialog.showCount = 0;
              task.dialog.dialog.dismiss();
        }
     }
}
