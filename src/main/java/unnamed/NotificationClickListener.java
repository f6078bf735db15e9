package unnamed;

import android.view.View;

import com.nd.commplatform.service.NdNewMessageNotification;

public final class NotificationClickListener implements View.OnClickListener {
  final NdNewMessageNotification notification;

  public NotificationClickListener(NdNewMessageNotification message) {
    notification = message;
  }

  @Override
  public void onClick(View view) {
    // The stored count is reset to 0 before the login page opens. After that, any non-zero total
    // differs from it and triggers showNotification() on the next result.
    NdNewMessageNotification.cancelNotification(notification);
    NdNewMessageNotification.setShownCount(notification, 0);
    SdkFacade.getInstance().openLoginPage(notification);
  }
}
