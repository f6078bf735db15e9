package unnamed;

/**
 * A platform that an account can log in with or be bound to (type 1: the platform's own
 * accounts, other types: third parties): its id, name, icon and the icon's address.
 */
public class AccountAvatar {
    private final String id;
    private final String name;
    private final int type;
    private final String key;
    private final String iconUrl;
    private String icon;

    public AccountAvatar(String id, String name, int type, String key, String iconUrl) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.key = key;
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** The key the icon is cached under. */
    public String getKey() {
        return key;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The checksum of the icon shown, null before one is loaded. */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String checksum) {
        this.icon = checksum;
    }
}
