package unnamed;

/** A charge type of the charge centre and the value its form takes. */
final class ChargeItem {
    final int type;
    final int value;

    ChargeItem(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
