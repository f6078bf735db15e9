package unnamed;

/**
 * One way to pay for a charge point: its fee id, name, type and value (fen), as the pricing
 * reply lists them.
 */
public final class FeeInfo {
    public String feeId;
    public String feeUrl;
    public String feeTip;
    /** 0 the ware's price, 1 free, others the pricing types. */
    public int feeType;
    public int price;
    public int count;
    public int unit;
    public String channel;

    @Override
    public final String toString() {
        return "FeeID:" + feeId + " FeeType:" + feeType + " Price:" + price;
    }
}
