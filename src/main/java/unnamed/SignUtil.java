package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import java.util.Iterator;
import java.util.Map;

/**
 * Signs the pay parameters that an application hands to the pay client, and checks the sign of
 * the result that comes back with the application's RSA public key (hex exponent and modulus in
 * the application's meta-data "selrovan_pay_pubkey" and "selrovan_pay_modkey"; without them no
 * result passes).
 */
public final class SignUtil {
    private SignUtil() {
    }

    /** The MD5 of the application's first signing certificate, or "" when it has none. */
    public static String getSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                return DesProxy.a(info.signatures[0].toCharsString());
            }
        } catch (Exception e) {
            // no package info
        }
        return "";
    }

    /** "name=value&..." of the parameters in their order, with "signvalue" behind them. */
    public static String sign(Context context, Map params) {
        StringBuffer buffer = new StringBuffer();
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (buffer.length() > 0) {
                buffer.append('&');
            }
            buffer.append(entry.getKey()).append('=').append(entry.getValue());
        }
        String signValue = DesProxy.a(buffer.toString() + getSign(context));
        if (buffer.length() > 0) {
            buffer.append('&');
        }
        return buffer.append("signvalue=").append(signValue).toString();
    }

    /** Whether the sign holds "orderId&-1" (a paid order) under the application's public key. */
    public static boolean isLegalSign(String sign, String orderId, Context context) {
        if (sign == null || orderId == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String exponent = meta == null ? null : meta.getString("selrovan_pay_pubkey");
            String modulus = meta == null ? null : meta.getString("selrovan_pay_modkey");
            if (exponent == null || modulus == null) {
                return false;
            }
            return (orderId + "&-1").equals(DesProxy.d(sign, exponent, modulus));
        } catch (Exception e) {
            return false;
        }
    }
}
