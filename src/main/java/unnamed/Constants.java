/*
 * Shared static values; only enabledFlag and noValue lack final and can be reassigned.
 */
package unnamed;

public class Constants {
    public static final Integer resultCode = 168;
    public static final Integer defaultType = 1;
    public static final Long defaultDelay = 200L;
	public static boolean enabledFlag = true;
	public static int noValue = -1;
}
