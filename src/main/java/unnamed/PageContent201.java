package unnamed;

import android.content.Context;

/** The platform's page 201: the platform's web page of that id. */
public class PageContent201 extends WebContent {
    public PageContent201(Context context) {
        super(context, 201);
    }
}
