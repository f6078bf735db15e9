/*
 * Adapts an Activity and engine Handler to HostActivityBase and ignores visibility changes.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public class ActivityWebHost extends
    HostActivityBase {
  public ActivityWebHost(Activity $activity, Handler $engineHandler) {
    super($activity, $engineHandler);
  }

  @Override
  public void onVisibilityChanged(boolean $visible) {
  }
}
