/*
 * Declares two checks: whether a type and subtype pair is visible, and whether a type is enabled.
 */
package unnamed;

interface ContentVisibilityFilter {
	boolean isVisible(int type, int subType);

	boolean isEnabled(int type);
}
