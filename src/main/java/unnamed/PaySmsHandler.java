package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Looks again, every 500 ms, whether the pay SMS went out (message 1).
 */
final class PaySmsHandler extends Handler {
    private final SmsPayFlow flow;

    PaySmsHandler(SmsPayFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            SmsPayFlow.checkSmsSendStatus(flow);
        }
    }
}
