package unnamed;

import android.content.Context;

/** The platform's page 203: the platform's web page of that id. */
public class PageContent203 extends WebContent {
    public PageContent203(Context context) {
        super(context, 203);
    }
}
