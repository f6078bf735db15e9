package unnamed;

/** Pay server request 21: logs in (mode 1) or registers (mode 0) the pay account. */
public class AccountInfoRequest extends Order {
    public int mode;
    public int accountType;
    public AccountInfo account;

    public AccountInfoRequest() {
        super(21);
    }
}
