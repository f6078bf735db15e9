package unnamed;

/** The LianDong pay page: the SMS pay flow whose result the server confirms. */
final class LianDongPayPage {
    final SmsPayFlow payFlow;

    LianDongPayPage(SmsPayFlow payFlow) {
        this.payFlow = payFlow;
    }
}
