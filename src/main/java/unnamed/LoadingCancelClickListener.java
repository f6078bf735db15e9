/*
 * Click handler for the loading dialog's cancel area. It schedules the dialog to close after 700
 * ms, then forwards the click to the listener from the latest show call, if there is one, passing
 * the cancel layout as the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

class LoadingCancelClickListener implements View.OnClickListener {
     final LoadingDialog2 dialog;
     final LoadingDialog2 dialogRef;
     final Context context;
    
    LoadingCancelClickListener(LoadingDialog2 dialog, LoadingDialog2 loadingDialog, Context context) {
        this.dialog = dialog;
         this.dialogRef = loadingDialog;
        this.context = context;
    }
    
    public void onClick(View v) {
         dialogRef.scheduleDismiss(context, 700); // 0.7秒后关闭
        
        if(dialog.listener != null)
              dialog.listener.onClick(dialog.cancelLayout); // 调用原来的传入的
    }
}
