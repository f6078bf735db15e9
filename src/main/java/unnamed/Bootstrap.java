package unnamed;

import android.content.Context;

public class Bootstrap {
    private static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }

        new UcidSyncer(context).sync();
        new AccountSyncer(context).sync();
        new UcidMigration(context).migrate(false);
        new GameUserMigration(context).migrate(true);

        initialized = true;
    }
}
