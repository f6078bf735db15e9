package unnamed;

import android.widget.ListAdapter;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * Sets the channel grid's adapter on the handler's thread.
 */
public final class ListPostRunnable implements Runnable {
    private final PayActivity activity;
    private final ListAdapter adapter;

    public ListPostRunnable(PayActivity activity, ListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        PayActivity.payGridOf(activity).setAdapter(adapter);
    }
}
