/*
 * Holds one package-wide static int, zero until assigned elsewhere.
 */
package unnamed;

public final class ExtraValues
{
	public static int value;
}
