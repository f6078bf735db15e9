package unnamed;

import android.content.Context;

/** The platform's page 124: the platform's web page of that id. */
public class PageContent124 extends WebContent {
    public PageContent124(Context context) {
        super(context, 124);
    }
}
