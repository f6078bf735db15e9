package unnamed;

import com.nd.commplatform.service.NdNewMessageNotification;

public final class NotificationStartRunnable implements Runnable {
  final NdNewMessageNotification notification;

  public NotificationStartRunnable(NdNewMessageNotification message) {
    notification = message;
  }

  @Override
  public void run() {
    // Calls the same cancelNotification(notification) that the notification click listener runs
    // first.
    NdNewMessageNotification.cancelNotification(notification);
  }
}
