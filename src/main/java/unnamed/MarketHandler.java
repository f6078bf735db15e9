package unnamed;

/**
 * The market's place among the session's handlers while the market menu is open. The market's
 * exchanges themselves are ShopSession requests, each its own task read by EffectSpawner, so this
 * handler has no step of its own.
 */
public class MarketHandler implements Task {
    public static final MarketHandler instance = new MarketHandler();

    public void update(AdManager manager) {
    }

    public void dispose() {
        Settings.instance.unregister(this);
    }
}
