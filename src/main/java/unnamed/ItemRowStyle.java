package unnamed;

/** The painter of the shop's item rows. */
public class ItemRowStyle extends Context2 {
    public void releaseResources() { }
}
