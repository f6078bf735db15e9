/*
 * Holds one tagged value, either a number or up to three strings, together with a hash computed
 * from it. Each setter sets the tag, the value and the hash together, and equalsEntry compares
 * only the fields the tag uses. next lets items be linked into a list.
 */
package unnamed;

final class ConstantItem {

    ConstantItem next;
    int index;
    int tag;
    int intValue;
    long longValue;
    String stringA;
    String stringB;
    String stringC;
    int hash;

    ConstantItem() {
    }

    /**
     * Copies everything except next and gives the copy its own index.
     */
    ConstantItem(int index, ConstantItem src) {
        this.index = index;
        tag = src.tag;
        intValue = src.intValue;
        longValue = src.longValue;
        stringA = src.stringA;
        stringB = src.stringB;
        stringC = src.stringC;
        hash = src.hash;
    }

    void setDouble(double val) {
        tag = 6;
        longValue = Double.doubleToRawLongBits(val);
        // The hash uses the truncated value, so 2.3 and 2.7 share a hash, while equalsEntry
        // compares the raw bits. The mask keeps the hash non-negative.
        hash = (tag + (int) val) & 2147483647;
    }

    void setFloat(float val) {
        tag = 4;
        intValue = Float.floatToRawIntBits(val);
        hash = (tag + (int) val) & 2147483647;
    }

    void setInt(int val) {
        tag = 3;
        intValue = val;
        // For example, setInt(5) gives tag 3 and hash 8.
        hash = (tag + val) & 2147483647;
    }

    /**
     * Tags 1, 7, 8 and 13 hash only the first string, and tag 12 the first two. Any other tag
     * hashes all three, so all three must be non-null.
     */
    void setValues(int tag, String first, String second, String third) {
        this.tag = tag;
        stringA = first;
        stringB = second;
        stringC = third;
        switch (tag) {
            case 12:
                // Addition binds tighter than &, so the mask applies to the whole sum.
                hash = tag + first.hashCode() * second.hashCode() & 2147483647;
                break;
            case 1:
            case 7:
            case 8:
            case 13:
                hash = tag + first.hashCode() & 2147483647;
                break;
            default:
                hash = tag + first.hashCode() * second.hashCode() * third.hashCode() &
                        2147483647;
        }
    }

    void setLong(long val) {
        tag = 5;
        longValue = val;
        hash = (tag + (int) val) & 2147483647;
    }

    /**
     * The tags themselves are not compared. Tag 15 compares longValue, tag 14 compares intValue
     * and the first string, and unlisted tags compare all three strings.
     */
    boolean equalsEntry(ConstantItem item) {
        switch (tag) {
            case 1:
            case 7:
            case 8:
            case 13:
                return item.stringA.equals(stringA);
            case 3:
            case 4:
                return item.intValue == intValue;
            case 5:
            case 6:
            case 15:
                return item.longValue == longValue;
            case 12:
                return item.stringA.equals(stringA) &&
                        item.stringB.equals(stringB);
            case 14:
                return item.intValue == intValue &&
                        item.stringA.equals(stringA);
        }
        return item.stringA.equals(stringA) && item.stringB.equals(stringB) &&
                item.stringC.equals(stringC);
    }

}
