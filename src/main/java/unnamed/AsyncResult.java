/*
 * Carries a ResultListener alongside a result, an error, an extras map and items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class AsyncResult {

	public ResultListener listener;
	public Object result;
	public Object error;
	public HashMap extras;
	public ArrayList items;
}
