package unnamed;

/** The account that logs in by itself: its name, password and whether the password is remembered. */
public class SavedAccount {
    private final String accountName;
    private final String password;
    private final boolean remembered;

    public SavedAccount(String accountName, String password, boolean remembered) {
        this.accountName = accountName;
        this.password = password;
        this.remembered = remembered;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    /** Whether the password is remembered. */
    public boolean isRemembered() {
        return remembered;
    }

    public boolean isPasswordSaved() {
        return remembered && password != null && password.length() > 0;
    }

    /** Whether it can log in by itself: a name and a remembered password. */
    public boolean isValid() {
        return accountName != null && accountName.length() > 0 && isPasswordSaved();
    }
}
