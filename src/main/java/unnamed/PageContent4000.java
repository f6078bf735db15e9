package unnamed;

import android.content.Context;

/** The platform's page 4000: the platform's web page of that id. */
public class PageContent4000 extends WebContent {
    public PageContent4000(Context context) {
        super(context, 4000);
    }
}
