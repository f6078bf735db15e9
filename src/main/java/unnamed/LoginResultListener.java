package unnamed;

/** Told the result code of a platform login. */
public interface LoginResultListener {
	void onLoginResult(int code);
}
