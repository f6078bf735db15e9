package unnamed;

public interface ResultCallback3 {
	void onResult(int statusCode, Object param);
}
