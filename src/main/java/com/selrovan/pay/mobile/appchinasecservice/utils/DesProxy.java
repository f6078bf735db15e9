package com.selrovan.pay.mobile.appchinasecservice.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CardInfoStore;
import unnamed.KeyBundle;
import unnamed.KeyRange;
import unnamed.SessionKeyFactory;

/**
 * The pay client's digests and ciphers: MD5 digests, DES with a text key, RSA with hex
 * exponent and modulus, and the client's table of sign keys that the pay server shares.
 * All cipher text is hex.
 */
public final class DesProxy {
    /** The sign keys by sequence number; the key server signs its replies with one of them. */
    private static final String[] SIGN_KEYS = {"k7Qe2Lw9", "Pz4Tn8Rb", "Hc3Vy6Mu", "Xd5Gj1Sa"};

    private DesProxy() {
    }

    /** The MD5 digest of the text, in hex. */
    public static String a(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return hex(digest);
        } catch (Exception e) {
            return "";
        }
    }

    /** DES of the text with the first 8 characters of the key. */
    public static String encrypt(String text, String key) {
        if (text == null) {
            return "";
        }
        try {
            return hex(des(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String hexText, String key) {
        if (hexText == null) {
            return "";
        }
        try {
            return new String(des(Cipher.DECRYPT_MODE, key).doFinal(unhex(hexText)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** RSA of the text with the hex exponent and modulus. */
    public static String encrypt(String text, String exponent, String modulus) {
        try {
            return new BigInteger(1, text.getBytes("UTF-8"))
                    .modPow(new BigInteger(exponent, 16), new BigInteger(modulus, 16)).toString(16);
        } catch (Exception e) {
            return "";
        }
    }

    /** The text that the RSA cipher text holds, with the hex exponent and modulus. */
    public static String d(String cipherText, String exponent, String modulus) {
        try {
            byte[] bytes = new BigInteger(cipherText.trim(), 16)
                    .modPow(new BigInteger(exponent, 16), new BigInteger(modulus, 16)).toByteArray();
            int start = bytes.length > 0 && bytes[0] == 0 ? 1 : 0;
            return new String(bytes, start, bytes.length - start, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The text that the cipher text holds, with the sign key of that sequence number. */
    public static String d(String cipherText, int keySeq) {
        if (keySeq < 0 || keySeq >= SIGN_KEYS.length) {
            return "";
        }
        return decrypt(cipherText.trim(), SIGN_KEYS[keySeq]);
    }

    /** The cipher text of the text with the sign key of that sequence number. */
    public static String sign(String text, int keySeq) {
        return encrypt(text, SIGN_KEYS[keySeq]);
    }

    public static KeyRange getKeyRange() {
        return new KeyRange(0, SIGN_KEYS.length - 1);
    }

    /** The sequence number of the sign key in use. */
    public static int getKeySeq() {
        int index = CardInfoStore.getInstance().getKeyIndex();
        return index < 0 || index >= SIGN_KEYS.length ? 0 : index;
    }

    /** A new request key, with its cipher text under the sign key in use for the server. */
    public static KeyBundle getKeyBundle() {
        String key = SessionKeyFactory.newKey();
        return new KeyBundle(key, sign(key, getKeySeq()));
    }

    /** Picks the sign key for the next session. */
    public static int generateKey() {
        return new Random().nextInt(SIGN_KEYS.length);
    }

    private static Cipher des(int mode, String key) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] given = key == null ? new byte[0] : key.getBytes("UTF-8");
        System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DES"));
        return cipher;
    }

    private static String hex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (byte b : bytes) {
            buffer.append(String.format("%02x", Integer.valueOf(b & 0xff)));
        }
        return buffer.toString();
    }

    private static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
