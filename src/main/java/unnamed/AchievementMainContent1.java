package unnamed;

import android.content.Context;

/** The platform's page 5: the platform's web page of that id. */
public class AchievementMainContent1 extends WebContent {
    public AchievementMainContent1(Context context) {
        super(context, 5);
    }
}
