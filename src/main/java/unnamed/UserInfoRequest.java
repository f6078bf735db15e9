package unnamed;

/** Pay server request 3: opens the session of the saved account or user. */
public class UserInfoRequest extends Order {
    public int loginType;
    public String credential;

    public UserInfoRequest() {
        super(3);
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final void setCredential(String credential) {
        this.credential = credential;
    }
}
