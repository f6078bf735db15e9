package unnamed;

import android.content.Context;

/** The platform's page 1121: the platform's web page of that id. */
public class PageContent1121 extends WebContent {
    public PageContent1121(Context context) {
        super(context, 1121);
    }
}
