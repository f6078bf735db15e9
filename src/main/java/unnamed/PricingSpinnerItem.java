package unnamed;

/**
 * A pay channel as the channel grid shows it: its type, name and discount percent.
 */
public final class PricingSpinnerItem {
    final String key;
    final String name;
    final String amount;

    public PricingSpinnerItem(String key, String name, String amount) {
        this.key = key;
        this.name = name;
        this.amount = amount;
    }
}
