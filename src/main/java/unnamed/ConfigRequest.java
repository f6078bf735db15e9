package unnamed;

/** Pay server request 10: the client config newer than the version it holds. */
public class ConfigRequest extends Order {
    public String cfgVersion;

    public ConfigRequest() {
        super(10);
    }

    public final void setCfgVersion(String cfgVersion) {
        this.cfgVersion = cfgVersion;
    }
}
