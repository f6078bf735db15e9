package unnamed;

import java.util.ArrayList;

/**
 * The goods of the Alipay demo.
 */
public final class OrderList {
    public final ArrayList items = new ArrayList();
}
