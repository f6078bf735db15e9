package unnamed;

/** Pay server request 4: the pricing of a ware's charge point for this user. */
public class PricingRequest extends Order {
    public String waresId;
    public int chargePoint;
    public int quantity;
    public int price;
    public String exOrderNo;
    public String signValue;
    public int pricingCode;
    public int keyFlag;
    public String acId;
    public String versionName;
    public String encryptedImsi;

    public PricingRequest() {
        super(4);
    }

    public final void setWaresId(String waresId) { this.waresId = waresId; }
    public final void setChargePoint(int chargePoint) { this.chargePoint = chargePoint; }
    public final void setQuantity(int quantity) { this.quantity = quantity; }
    public final void setPrice(int price) { this.price = price; }
    public final void setExOrderNo(String exOrderNo) { this.exOrderNo = exOrderNo; }
    public final void setSignValue(String signValue) { this.signValue = signValue; }
    public final void setPricingCode(int pricingCode) { this.pricingCode = pricingCode; }
    public final void setKeyFlag(int keyFlag) { this.keyFlag = keyFlag; }
    public final void setAcId(String acId) { this.acId = acId; }
    public final void setVersionName(String versionName) { this.versionName = versionName; }
    public final void setEncryptedImsi(String encryptedImsi) { this.encryptedImsi = encryptedImsi; }
}
