/*
 * Keeps back-navigation controls in step with the web activity's history. It asks webActivity
 * whether it can go back, passes that answer to target, and sets the activity's back button to the
 * same enabled state.
 */
package unnamed;

import cn.uc.gamesdk.view.SdkWebActivity;

public class ButtonStateRunnable implements Runnable {
     final SdkWebActivity webActivity;
     final SdkWebActivity target;
    
    public ButtonStateRunnable(SdkWebActivity activity, SdkWebActivity tar) {
          webActivity = activity;
          target = tar;
    }
    
    public void run() {
        boolean enable = webActivity.canGoBack();
          target.setBackEnabled(enable);
        
        if(enable)
            SdkWebActivity.getBackButton(webActivity).setEnabled(true);
        else
            SdkWebActivity.getBackButton(webActivity).setEnabled(false);
    }
}
