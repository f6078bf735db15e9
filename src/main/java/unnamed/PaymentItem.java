package unnamed;

public class PaymentItem {
}
