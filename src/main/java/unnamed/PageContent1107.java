package unnamed;

import android.content.Context;

/** The platform's page 1107: the platform's web page of that id. */
public class PageContent1107 extends WebContent {
    public PageContent1107(Context context) {
        super(context, 1107);
    }
}
