package unnamed;

/**
 * The Alipay partner, seller and keys from the client config.
 */
public final class AlipayConfig {
    public String partner;
    public String seller;
    public String rsaPrivate;
    public String alipayPublic;
    private final PayConfig config;

    AlipayConfig(PayConfig config) {
        this.config = config;
    }
}
