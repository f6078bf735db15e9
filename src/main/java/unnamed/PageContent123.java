package unnamed;

import android.content.Context;

/** The platform's page 123: the platform's web page of that id. */
public class PageContent123 extends WebContent {
    public PageContent123(Context context) {
        super(context, 123);
    }
}
