/*
 * Builds a private key from a stream of Base64 text that holds PKCS#8 key bytes, using a
 * KeyFactory for the named algorithm.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class PrivateKeyLoader {

    public static PrivateKey loadPrivateKey(String algorithm,
                                            InputStream privateKeyFile) throws IOException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            DecodeException {
        PrivateKey privateKey = null;
        // Returns null without reading when the stream is null or the algorithm name is empty.
        // Decoding and key-spec errors propagate as exceptions.
        if (privateKeyFile != null && !StringUtils2.isEmpty(algorithm)) {
            KeyFactory kf = KeyFactory.getInstance(algorithm);

            String b64key = StreamUtils.readAll(privateKeyFile);

            byte[] key = Base64Util.decodeBytes(b64key.getBytes());
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(key);
            privateKey = kf.generatePrivate(keySpec);
        }
        return privateKey;
    }
}
