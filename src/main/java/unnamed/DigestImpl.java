/*
 * Adapts java.security.MessageDigest to DigestFactory. The constructor looks up the named
 * algorithm once, and every other method forwards to that single digest object. Input therefore
 * accumulates across update calls until digest or reset is called.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestImpl extends DigestFactory {
    MessageDigest digest;

    public DigestImpl(String algorithm) {
        super(algorithm);
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception, so GameEngine.createDigest
            // can return this without declaring a checked one.
            throw new IllegalArgumentException("NoSuchAlgorithm:" + algorithm);
        }
    }

    @Override
    public void update(byte input) {
        this.digest.update(input);
    }

    @Override
    public void update(byte[] input, int offset, int blockLen) {
        this.digest.update(input, offset, blockLen);
    }

    @Override
    public byte[] digest() {
        // MessageDigest.digest also resets the digest, so the next update starts a new hash.
        return this.digest.digest();
    }

    @Override
    public byte[] digest(byte[] input) {
        return this.digest.digest(input);
    }

    @Override
    public void reset() {
        this.digest.reset();
    }

    @Override
    public String toString() {
        return this.digest.toString();
    }
}
