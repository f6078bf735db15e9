package unnamed;

import android.content.Context;

/** The platform's page 118: the platform's web page of that id. */
public class PageContent118 extends WebContent {
    public PageContent118(Context context) {
        super(context, 118);
    }
}
