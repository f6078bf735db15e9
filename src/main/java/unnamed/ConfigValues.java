/*
 * Holds four package-wide static ints, each zero until some code assigns it.
 */
package unnamed;

public final class ConfigValues
{
	public static int firstValue;
	public static int secondValue;
	public static int thirdValue;
	public static int fourthValue;
}
