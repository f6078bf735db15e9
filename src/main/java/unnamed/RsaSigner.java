/*
 * Signs text with an RSA private key given as Base64 PKCS#8 text and returns the signature in
 * Base64.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

public class RsaSigner {

    public String sign(String content, String KEY) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, SignatureException,
            InvalidKeySpecException, DecodeException {
        // The key string is parsed through PrivateKeyLoader on every call. Its bytes use the
        // platform default charset, while the content is signed as UTF-8.
        PrivateKey privateKey = PrivateKeyLoader.loadPrivateKey("RSA",
                new ByteArrayInputStream(KEY.getBytes()));
        String algorithm = "";
        Signature signature = Signature.getInstance(algorithm);
        signature.initSign(privateKey);
        byte[] bytes = content.getBytes("utf-8");
        signature.update(bytes);
        byte[] signarure = signature.sign();
        String signRsaBase64 = Base64Util.encode(signarure);
        return signRsaBase64;
    }

}
