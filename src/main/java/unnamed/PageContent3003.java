package unnamed;

import android.content.Context;

/** The platform's page 3003: the platform's web page of that id. */
public class PageContent3003 extends WebContent {
    public PageContent3003(Context context) {
        super(context, 3003);
    }
}
