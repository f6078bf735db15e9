package unnamed;

/**
 * One good of the Alipay demo: subject, description, price text and validity (days).
 */
public final class OrderItem {
    public String subject;
    public String body;
    public String price;
    public int validity;
    private final OrderList list;

    public OrderItem(OrderList list) {
        this.list = list;
    }
}
