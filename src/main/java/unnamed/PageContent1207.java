package unnamed;

import android.content.Context;

/** The platform's page 1207: the platform's web page of that id. */
public class PageContent1207 extends WebContent {
    public PageContent1207(Context context) {
        super(context, 1207);
    }
}
