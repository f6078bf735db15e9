package unnamed;

import android.content.Context;

/** Takes the app's context when the platform is initialised: its package, cache and version. */
public final class ContextInitializer {
    private ContextInitializer() {
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PlatformState.packageName = app.getPackageName();
        PlatformState.cacheDirPath = app.getCacheDir().getPath();
        try {
            android.content.pm.PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            PlatformState.versionName = pi.versionName;
            PlatformState.versionCode = pi.versionCode;
        } catch (Exception e) {
            // no package information: keep the defaults
        }
        CommandConfig.setContext(app);
    }
}
