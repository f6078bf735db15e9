/*
 * Generic callback receiving a status code and a typed payload.
 */
package unnamed;

public interface ResultCallback3<T> {
	void onResult(int statusCode, T param);
}
