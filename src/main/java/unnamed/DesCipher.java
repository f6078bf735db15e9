/*
 * Encrypts a UTF-8 string with DES in CBC mode with PKCS5 padding and returns Base64 text. The
 * secret is Base64-decoded once, and the same bytes serve as both key and IV. The key needs at
 * least 8 bytes, and cipher init needs an IV of exactly 8. A secret that fails to decode gives
 * null, which the spec constructors reject with an exception.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    public static String desEncrypt(String data, String secret)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] secretByte = Base64.decode(secret);

        IvParameterSpec ivp = new IvParameterSpec(secretByte);
        DESKeySpec dks = new DESKeySpec(secretByte);

        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey des = secretKeyFactory.generateSecret(dks);
        Cipher cnp = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cnp.init(Cipher.ENCRYPT_MODE, des, ivp);
        // PKCS5 pads up to the 8-byte block, so a 5-byte input yields 8 ciphertext bytes and 12
        // Base64 chars, and an empty string still yields 8 bytes.
        byte[] encoded = cnp.doFinal(data.getBytes("UTF8"));

        String encodedStr = Base64.encode(encoded);
        encodedStr = encodedStr.trim();
        return encodedStr;
    }

}
