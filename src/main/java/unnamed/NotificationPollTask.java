package unnamed;

import com.nd.commplatform.service.NdNewMessageNotification;

import java.util.TimerTask;

public final class NotificationPollTask extends TimerTask {
  final NdNewMessageNotification notification;

  public NotificationPollTask(NdNewMessageNotification message) {
    notification = message;
  }

  @Override
  public void run() {
    // A TimerTask runs on the Timer's thread, so the work is posted through
    // getHandler(notification) rather than run here.
    NdNewMessageNotification.getHandler(notification).post(notification.b);
  }
}
