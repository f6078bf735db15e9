package unnamed;

import android.app.Activity;

/**
 * The ad provider of the "kr" build: the game's ads are on once it is configured.
 */
public class KrProvider implements ProviderRegistry.Provider {
    @Override
    public String country() {
        return "kr";
    }

    @Override
    public void configure(Activity activity) {
        AdManager.adsEnabled = true;
    }
}
