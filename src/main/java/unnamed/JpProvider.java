package unnamed;

import android.app.Activity;

/**
 * The ad provider of the "jp" build: the game's ads are on once it is configured.
 */
public class JpProvider implements ProviderRegistry.Provider {
    @Override
    public String country() {
        return "jp";
    }

    @Override
    public void configure(Activity activity) {
        AdManager.adsEnabled = true;
    }
}
