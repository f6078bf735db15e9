package unnamed;

/**
 * Checks an account name for registering: 0 when it has 6 to 70 characters of letters, digits,
 * '_', '.', '-' or '@' and starts with a letter or digit; 1 when empty, 2 when its length is
 * wrong, 3 when it has another character.
 */
public final class AccountValidator {
    private AccountValidator() {
    }

    public static int validate(String account) {
        if (account == null || account.length() == 0) {
            return 1;
        }
        if (account.length() < 6 || account.length() > 70) {
            return 2;
        }
        if (!Character.isLetterOrDigit(account.charAt(0))) {
            return 3;
        }
        for (int i = 0; i < account.length(); i++) {
            char c = account.charAt(i);
            if (c > 127 || !(Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-' || c == '@')) {
                return 3;
            }
        }
        return 0;
    }
}
