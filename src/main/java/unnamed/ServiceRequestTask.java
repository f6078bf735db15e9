package unnamed;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Passes its activity, two strings and int to the parent with null in the fourth position, and
 * keeps the owning task.
 */
final class ServiceRequestTask extends UnionPayRequest {
    private PayOrderTask owner;

    ServiceRequestTask(PayOrderTask task, PayActivity payActivity, String str, String str2, int i) {
        super(payActivity, str, str2, null, i);
        this.owner = task;
    }
}
