/*
 * Gives process-wide access to payment settings kept in a PrefStore. getInstance lazily creates
 * one instance bound to the first context passed in. Most getters read a stored string, often
 * '#'-separated entries with ':'-separated fields, and turn it into lists or small holder objects.
 * The list and lookup methods return null when the stored string is empty or nothing matches, so
 * callers must check for null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public final class PayConfig {
    private static PayConfig instance = null;
    private PrefStore storage;

    private PayConfig() {
    }

    private PayConfig(Context context) {
        this.storage = new PrefStore(context);
    }

    public static synchronized PayConfig getInstance(Context context) {
        PayConfig payConfig;
        synchronized (PayConfig.class) {
            // Later calls reuse the existing instance and ignore their context argument.
            if (instance == null) {
                instance = new PayConfig(context);
            }
            payConfig = instance;
        }
        return payConfig;
    }

    public static Map getCardTypeMap() {
        // TreeMap keeps the codes in ascending order, and CardPayPage relies on that order to line
        // up codes with names.
        Map map = new TreeMap();
        map.put(0, "移动");
        map.put(1, "联通");
        map.put(2, "电信");
        return map.isEmpty() ? null : map;
    }

    public final OrderInfo findHuaJianInfo(int price, int operator) {
        OrderInfo orderInfo = new OrderInfo(this);
        String orderInfos = null;
        // Operators 4 and 5 each pick a stored list; any other operator leaves orderInfos null, so
        // the method returns null.
        if (4 == operator) {
            orderInfos = this.storage.getString("huajian_unicom_pay", "");
        } else if (5 == operator) {
            orderInfos = this.storage.getString("huajian_telecom_pay", "");
        }
        if (orderInfos != null ) {
            if (!"".equals(orderInfos)) {
                for (String orderComponents : orderInfos.split("#")) {
                    // Each entry is read as orderId:title:price:description and needs at least
                    // four fields. The first entry whose third field equals the decimal text of
                    // price wins, so price 1000 matches "a:b:1000:c".
                    String[] components = orderComponents.split(":");
                    String orderId = components[0];
                    String title = components[1];
                    String pric = components[2];
                    String des = components[3];
                    if (pric != null && pric.equals(new StringBuilder(String.valueOf(price)).toString())) {
                        orderInfo.orderId = orderId;
                        orderInfo.title = title;
                        orderInfo.price = pric;
                        orderInfo.description = des;
                        return orderInfo;
                    }
                }
            }
        }
        return null;
    }

    public final LianDongPayInfo findLianDongInfo(int price) {
        LianDongPayInfo info;
        String s = this.storage.getString("liandong_pay", "");
        if (s == null || "".equals(s)) {
            return null;
        }
        String[] infoStrings = s.split("#");
        for (String infoString : infoStrings) {
            // Entries are read as productId:productName:productCode, and the code field is
            // compared with the price as text, so price 600 matches an entry whose third field is
            // "600".
            String[] strings = infoString.split(":");
            String productId = strings[0];
            String productName = strings[1];
            String productCode = strings[2];
            if (productCode != null && productCode.equals(new StringBuilder(String.valueOf(price)).toString())) {
                info = new LianDongPayInfo(this);
                info.productId = productId;
                info.productName = productName;
                info.productCode = productCode;
                return info;
            }
        }
        return null;
    }

    public final String getBargainorId() {
        return this.storage.getString("bargainor_id", "");
    }

    public final ArrayList getConfigList(String key) {
        String configs = this.storage.getString(key, "");
        if (configs != null && !"".equals(configs)) {
            // The string is split on '#' only and each piece is kept as a string, so "1000#3000"
            // gives ["1000", "3000"].
            String[] priceStrings = configs.split("#");
            ArrayList arrayList = new ArrayList();
            for (String str : priceStrings) {
                arrayList.add(str);
            }
            return arrayList;
        }
        return null;
    }

    public final ArrayList getCardTypeNames() {
        ArrayList arrayList = new ArrayList();
        String cardTypeStrings = this.storage.getString("yeepayphone_type", "");
        if (cardTypeStrings != null && !"".equals(cardTypeStrings)) {
            String[] typeStrings = cardTypeStrings.split("#");
            for (String typeString : typeStrings) {
                // Empty segments, such as one after a trailing '#', are skipped. getCardTypeValues
                // applies the same filter, so names and values stay aligned by index: "A:1#B:2"
                // gives [A, B] and [1, 2].
                if (!TextUtils.isEmpty(typeString)) {
                    arrayList.add(typeString.split(":")[0]);
                }
            }
            return arrayList;
        }
        return null;
    }

    public final ArrayList getCardTypeValues() {
        ArrayList arrayList = new ArrayList();
        String cardTypeStrings = this.storage.getString("yeepayphone_type", "");
        if (cardTypeStrings != null && !"".equals(cardTypeStrings)) {
            String[] typeStrings = cardTypeStrings.split("#");
            for (String typeString : typeStrings) {
                if (!TextUtils.isEmpty(typeString)) {
                    arrayList.add(typeString.split(":")[1]);
                }
            }
            return arrayList;
        }
        return null;
    }

    public final String getLianDongSendNum() {
        return this.storage.getString("liandong_send_num", "");
    }

    /**
     * Builds a new holder on each call from four stored keys.
     */
    public final AlipayConfig getAlipayConfig() {
        AlipayConfig config = new AlipayConfig(this);
        config.partner = this.storage.getString("ali_partner", "");
        config.seller = this.storage.getString("ali_seller", "");
        config.rsaPrivate = this.storage.getString("ali_rsa_private", "");
        config.alipayPublic = this.storage.getString("ali_alipay_public", "");
        return config;
    }
}
