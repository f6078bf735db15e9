package unnamed;

import android.content.Context;

/** The platform's page 1203: the platform's web page of that id. */
public class PageContent1203 extends WebContent {
    public PageContent1203(Context context) {
        super(context, 1203);
    }
}
