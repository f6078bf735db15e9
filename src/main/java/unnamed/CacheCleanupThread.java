/*
 * Background thread that removes the pay cache path if it exists on disk, then calls
 * PayActivity.downloadConfig on the same thread.
 */
package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.io.File;

public final class CacheCleanupThread extends Thread
  {
    private PayActivity activity;
    
    public CacheCleanupThread(PayActivity payActivity)
    {
      this.activity = payActivity;
    }
    
    @Override
    public final void run()
    {
      // The existence check keeps delete off a missing path; the config download runs either way,
      // after the deletion has finished.
      if (new File(PayResources.getCachePath()).exists()) {
        FileUtils.delete(PayResources.getCachePath());
      }
      PayActivity.downloadConfig();
    }
  }
