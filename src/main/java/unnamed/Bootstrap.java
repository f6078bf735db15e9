/*
 * Runs four startup steps once per process, in a fixed order, guarded by a static flag.
 */
package unnamed;

import android.content.Context;

public class Bootstrap {
    private static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }

        new PlatformIdSyncer(context).sync();
        new AccountSyncer(context).sync();
        new PlatformIdMigration(context).clearLegacyFiles(false);
        new GameUserMigration(context).clearLegacyFiles(true);

        // The flag is set only after all four steps return, so if one throws, the next init call
        // runs them all again.
        initialized = true;
    }
}
