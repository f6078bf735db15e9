package unnamed;

import android.app.Activity;

/**
 * The ad provider of the "en" build: the game's ads are on once it is configured.
 */
public class EnProvider implements ProviderRegistry.Provider {
    @Override
    public String country() {
        return "en";
    }

    @Override
    public void configure(Activity activity) {
        AdManager.adsEnabled = true;
    }
}
