package unnamed;

import android.util.Log;

import com.nd.commplatform.service.NdNewMessageNotification;

public final class NotificationMessageReceiver extends ResultCallback {
  final NdNewMessageNotification notification;

  public NotificationMessageReceiver(NdNewMessageNotification message) {
    notification = message;
  }

  @Override
  public void onResult(int errorCode, Object result) {
    handleMessageCounts(errorCode, (int[])result);
  }

  /**
   * Stops the message service when isRunning(notification) is false or no user is logged in.
   * Counts are used only on error code 0 with at least two entries.
   */
  public void handleMessageCounts(int errorCode, int[] result) {
    boolean update = true;

    if(!NdNewMessageNotification.isRunning(notification)) {
      SdkFacade.getInstance().stopMessageService();
    } else if(!SdkFacade.getInstance().isLoggedIn()) {
      SdkFacade.getInstance().stopMessageService();
    } else if(errorCode == 0 && result != null && result.length >= 2) {
      Log.d("NdNewMessageNotification", "Receive message:" + result[0] + "," + result[1]);
      // The counts are recorded before the canShowNotification/isNotifying checks, so they are kept
      // even when no notification follows.
      NdNewMessageNotification.setCounts(result);
      if(NdNewMessageNotification.canShowNotification(notification)) {
        if(NdNewMessageNotification.isNotifying()) {
          // For example, counts 3 and 2 give 5; if the stored total was already 5,
          // showNotification() is skipped.
          int count = result[0] + result[1];

          // Only notify when the total count has changed
          if(count == NdNewMessageNotification.getShownCount(notification)) {
            update = false;
          }

          // Stored even when unchanged, so the next result is compared against the latest total.
          NdNewMessageNotification.setShownCount(notification, count);

          if(update) {
            NdNewMessageNotification.showNotification(notification);
          }
        }
      }
    }
  }
}
