/*
 * Holds one product entry that PayConfig.findLianDongInfo parsed from stored configuration.
 */
package unnamed;

public final class LianDongPayInfo {
    public String productCode;
    public String productId;
    public String productName;
    private PayConfig config;

    public LianDongPayInfo(PayConfig config) {
        this.config = config;
    }
}
