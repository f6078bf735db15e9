package unnamed;

import android.content.Context;

/** The platform's page 1015: the platform's web page of that id. */
public class PageContent1015 extends WebContent {
    public PageContent1015(Context context) {
        super(context, 1015);
    }
}
