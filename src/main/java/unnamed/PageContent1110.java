package unnamed;

import android.content.Context;

/** The platform's page 1110: the platform's web page of that id. */
public class PageContent1110 extends WebContent {
    public PageContent1110(Context context) {
        super(context, 1110);
    }
}
