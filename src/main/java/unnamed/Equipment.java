package unnamed;

/**
 * Equipment with the classes and races (bit masks) that may wear it and the level it needs.
 */
public class Equipment extends Currency {
	public long classMask;
	public int raceMask;
	public int requiredLevel;
}
