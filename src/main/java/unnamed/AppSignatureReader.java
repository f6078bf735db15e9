package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Reads the signing certificate of an installed app: its SHA-1 in hex, "" when the app is not
 * installed.
 */
public class AppSignatureReader {
    private final String packageName;

    public AppSignatureReader(Activity activity, String packageName) {
        this.packageName = packageName;
    }

    public String getSignature(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return "";
            Signature sig = info.signatures[0];
            byte[] sum = MessageDigest.getInstance("SHA-1").digest(sig.toByteArray());
            StringBuilder b = new StringBuilder();
            for (byte x : sum) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
