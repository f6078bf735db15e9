package unnamed;

import android.app.Activity;

/**
 * The ad provider of the "cn" build: the game's ads are on once it is configured.
 */
public class CnProvider implements ProviderRegistry.Provider {
    @Override
    public String country() {
        return "cn";
    }

    @Override
    public void configure(Activity activity) {
        AdManager.adsEnabled = true;
    }
}
