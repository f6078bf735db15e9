package unnamed;

/**
 * A pay account's name and its password under the session key.
 */
public final class AccountInfo {
    public String userName;
    public String password;
}
