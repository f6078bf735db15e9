package unnamed;

import android.app.Activity;

/**
 * The ad provider of the player's country, registered at boot with the country's message
 * table (AndroidBootActivity.setupCountryServices) and set going once the player is signed in.
 */
public class ProviderRegistry {
    /** An ad provider of a country. */
    public interface Provider {
        /** The country's code ("jp", "en", "cn", "kr", "tw"). */
        String country();

        void configure(Activity activity);
    }

    private static Provider provider;

    public static void register(Provider p) {
        provider = p;
    }

    public static Provider get() {
        return provider;
    }

    /** Sets the registered provider going, if there is one. */
    public static void configure(Activity activity) {
        if (provider != null) provider.configure(activity);
    }
}
