/*
 * Adapts NdNewMessageNotification.requestCounts to Runnable. It holds the notification it was
 * built with, so a handler or timer can start the count request later.
 */
package unnamed;

import com.nd.commplatform.service.NdNewMessageNotification;

public final class NotificationRefreshRunnable implements Runnable {
  final NdNewMessageNotification notification;

  public NotificationRefreshRunnable(NdNewMessageNotification message) {
    notification = message;
  }

  @Override
  public void run() {
    // Runs requestCounts(notification) on whichever thread executes this Runnable.
    NdNewMessageNotification.requestCounts(notification);
  }
}
