/*
 * Click handler that finishes the web activity only while SessionManager2 reports it is not busy.
 * A click while it is busy is ignored.
 */
package unnamed;

import android.view.View;

import cn.uc.gamesdk.view.SdkWebActivity;

public class WebActivityCloseClickListener implements View.OnClickListener {
     final SdkWebActivity webActivity;
    
    public WebActivityCloseClickListener(SdkWebActivity activity) {
          webActivity = activity;
    }
    
    public void onClick(View v) {
        if(!SessionManager2.isBusy())
              webActivity.finish();
    }
}
