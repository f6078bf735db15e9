package unnamed;

import android.app.Activity;

/**
 * The ad provider of the "tw" build: the game's ads are on once it is configured.
 */
public class TwProvider implements ProviderRegistry.Provider {
    @Override
    public String country() {
        return "tw";
    }

    @Override
    public void configure(Activity activity) {
        AdManager.adsEnabled = true;
    }
}
