/*
 * Collects parameters in a sorted map under lowercased names and turns them into a string through
 * SignUtil.sign.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数构造
 */
public class ParamsBuilder {

	private Context context;

	private Map params;

	public ParamsBuilder(Context context) {
		this.context = context;
		this.params = new TreeMap();
	}

	public void put(String name, Object value) {
		String key = null;
		// "Amount" and "amount" map to one key, and the later value wins; null names are dropped.
		if (null != name) {
			key = name.toLowerCase();
			params.put(key, value);
		}
	}

	@Override
	public String toString() {
		return SignUtil.sign(context, params);
	}
}
