package unnamed;

import android.content.Context;

/** The platform's page 115: the platform's web page of that id. */
public class PageContent115 extends WebContent {
    public PageContent115(Context context) {
        super(context, 115);
    }
}
