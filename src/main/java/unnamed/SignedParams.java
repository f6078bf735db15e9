/*
 * Pairs a parameter map with its signature string; only the signature can be read back.
 */
package unnamed;

import java.util.Map;

public class SignedParams {
    private Map params = null;
    private String sign = null;

    public SignedParams(Map params, String sign) {
        this.params = params;
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
