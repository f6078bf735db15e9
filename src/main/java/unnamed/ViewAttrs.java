package unnamed;

public class ViewAttrs {

	/** Attribute ids for name, id and tag. */
	public static final int[] attrs = { android.R.attr.name, android.R.attr.id,
			android.R.attr.tag };
}
