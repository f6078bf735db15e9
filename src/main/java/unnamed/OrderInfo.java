package unnamed;

/**
 * Holder for an order's id, title, description and price text, tied to the PayConfig given at
 * construction.
 */
public final class OrderInfo {
    public String orderId;
    public String title;
    public String description;
    public String price;
    private PayConfig payConfig;

    public OrderInfo(PayConfig payConfig) {
        this.payConfig = payConfig;
    }
}
