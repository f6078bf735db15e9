package unnamed;

/**
 * The order that an outside pay service is handed: product, description, price text and the
 * outside order id.
 */
public final class ExtPayInfo {
    public String productName;
    public String productDesc;
    public String priceText;
    public String extOrderId;
}
