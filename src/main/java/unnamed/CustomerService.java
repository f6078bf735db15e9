package unnamed;

import android.content.Context;

/** The platform's customer service page (page 1120). */
public class CustomerService extends WebContent {
    public CustomerService(Context context) {
        super(context, 1120);
    }

    public static void show() {
        EventDispatcher.dispatch(1120, null);
    }
}
