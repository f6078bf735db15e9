package unnamed;

/**
 * A message digest of the engine (GameEngine.createDigest) for an algorithm ("SHA-256").
 */
public abstract class DigestFactory {
    protected final String algorithm;

    protected DigestFactory(String algorithm) {
        this.algorithm = algorithm;
    }

    public static DigestFactory getInstance(String algorithm) {
        return GameEngine.instance.createDigest(algorithm);
    }

    public abstract void update(byte input);

    public abstract void update(byte[] input, int offset, int len);

    public abstract byte[] digest();

    public abstract byte[] digest(byte[] input);

    public abstract void reset();
}
