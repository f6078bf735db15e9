/*
 * Plain holder for a server entry's name, version and url; name and version have getters, url is
 * only settable, and nothing is validated.
 */
package unnamed;

public class ServerEntry {
    private String name;
    private String version;
    private String url;

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
