/*
 * Click handler for retry. It logs through SdkLogger.logPageClose, then calls reload on the web
 * activity.
 */
package unnamed;

import android.view.View;

import cn.uc.gamesdk.view.SdkWebActivity;

public class WebActivityRetryClickListener implements View.OnClickListener {
     final SdkWebActivity webActivity;
    
    public WebActivityRetryClickListener(SdkWebActivity activity) {
          webActivity = activity;
    }
    
    public void onClick(View v) {
        SdkLogger.logPageClose();
          webActivity.reload();
    }
}
