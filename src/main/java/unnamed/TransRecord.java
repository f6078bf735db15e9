package unnamed;

/**
 * One consume of the user's history: transaction, CP order, time, CP, ware and charge point, price (fen) and the account paid from.
 */
public final class TransRecord {
    public String transId;
    public String cpOprId;
    public String transTime;
    public String cpName;
    public String waresName;
    public String chargePointName;
    public int price;
    public int payAccount;
    public String accountDesc;

    @Override
    public final String toString() {
        return "TransID:" + transId + " TransTime:" + transTime + " WaresName:" + waresName;
    }
}
