/*
 * Holds a status code, page index and page size fixed at construction, plus a string-keyed map of
 * extra values that can be read, replaced, removed or cleared.
 */
package unnamed;

import java.util.HashMap;

// 状态或页数相关的信息，并且可以方便地获取、更新和清除状态。
public class ContentState {
	protected int status;
	protected int pageIndex;
	protected int pageSize;
	protected HashMap extras;

	public ContentState(int status) {
		// The one-argument form sets both page index and page size to -1.
		this(status, -1, -1);
	}

	public ContentState(int status, int pageIndex, int pageSize) {
		this.status = status;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.extras = new HashMap();
	}

	public int getStatus() {
		return this.status;
	}
	
	// 根据键名获取HashMap中对应的值，并将其返回
	public Object getExtra(String key) {
		return this.extras.get(key);
	}

	// 提供了一种存储和覆盖现有值的方法。
	public Object putExtra(String key, Object value) {
		// Removing first means put never finds an earlier mapping, so this method always returns
		// null rather than the replaced value.
		this.extras.remove(key);
		return this.extras.put(key, value);
	}

	// 提供了一种删除指定键值对的方法，并返回被删除的键名对应的值。
	public Object removeExtra(String key) {
		return this.extras.remove(key);
	}

	public void clearExtras() {
		// This empties the map, so the extra accessors can still be called
		// afterwards.
		this.extras.clear();
	}
}
