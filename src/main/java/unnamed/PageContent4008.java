package unnamed;

import android.content.Context;

/** The platform's page 4008: the platform's web page of that id. */
public class PageContent4008 extends WebContent {
    public PageContent4008(Context context) {
        super(context, 4008);
    }
}
