package unnamed;

/** What a part gives at its reward level: the stock that is merged into the part's shop. */
public class Reward {
    public ShopStock stock;
}
