package unnamed;

import android.content.Context;

/** The platform's page 4001: the platform's web page of that id. */
public class PageContent4001 extends WebContent {
    public PageContent4001(Context context) {
        super(context, 4001);
    }
}
