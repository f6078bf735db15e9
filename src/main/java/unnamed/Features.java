package unnamed;

/** What the server lets this client do; nonzero where a feature is supported. */
public class Features {
    public static final Features instance = new Features();
    public int supported;
}
