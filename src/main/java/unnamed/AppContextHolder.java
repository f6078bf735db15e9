package unnamed;

import android.app.Activity;
import android.app.Application;

/**
 * Holds the pay client's application, its channel and the state of the CP config download.
 */
public final class AppContextHolder {
    private static AppContextHolder instance = new AppContextHolder();

    /** 0 while the CP config download runs, 1 when it is done, 99 when it failed. */
    public static int configStatus = 0;

    private Application application;

    private String acId = "";

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public final void register(Activity activity) {
        application = activity.getApplication();
    }

    public final Application getApplication() {
        return application;
    }

    public final void setAcId(String acId) {
        this.acId = acId;
    }

    /** The channel is the acid that the caller hands in; without one it is "general". */
    public final String getChannel() {
        return acId == null || acId.length() == 0 ? "general" : acId;
    }
}
