/*
 * Fixed numeric ids; cpId and gameSeq feed the appInfo string that AppInfoSender builds.
 */
package unnamed;

public class GameConstants
{
    public static final Long cpId = 201L;
	public static final Integer gameSeq = 1;
	public static final Integer gameSeqAlt = 1;
	public static final Integer defaultChannelId = 1;
}
