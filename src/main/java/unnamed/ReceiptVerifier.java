package unnamed;

/**
 * Checks the store's purchase receipts with the game's shop server: the purchase ids it
 * accepts.
 */
public abstract class ReceiptVerifier {
    public abstract String[] verifyReceipts(int type, String receiptData, String signature);
}
