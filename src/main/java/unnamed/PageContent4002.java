package unnamed;

import android.content.Context;

/** The platform's page 4002: the platform's web page of that id. */
public class PageContent4002 extends WebContent {
    public PageContent4002(Context context) {
        super(context, 4002);
    }
}
