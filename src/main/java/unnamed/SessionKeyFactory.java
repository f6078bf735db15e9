package unnamed;

import java.security.SecureRandom;

/**
 * Makes the random 8-character DES keys of the pay sessions.
 */
public final class SessionKeyFactory {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SessionKeyFactory() {
    }

    public static String newKey() {
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            key.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return key.toString();
    }
}
