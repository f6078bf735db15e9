package unnamed;

/**
 * Gives the text each item is indexed and searched by. An item with a null label never matches a
 * query.
 */
public interface LabelProvider {
	/**
	 * @defstruct 根据Item获取label
	 * @param item 条目
	 */
	public String label(Object item);
}
