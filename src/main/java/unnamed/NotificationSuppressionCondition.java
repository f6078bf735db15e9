package unnamed;

import com.nd.commplatform.service.NdNewMessageNotification;

public final class NotificationSuppressionCondition implements Condition {
  final NdNewMessageNotification notification;

  public NotificationSuppressionCondition(NdNewMessageNotification message) {
    notification = message;
  }

  @Override
  public boolean isMet() {
    // Met when either isNotifying() or canShowNotification(notification) is false, the opposite of
    // the gate the message receiver uses before notifying.
    return !NdNewMessageNotification.isNotifying() || !NdNewMessageNotification.canShowNotification(notification);
  }
}
