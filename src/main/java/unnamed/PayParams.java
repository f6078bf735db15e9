package unnamed;

/**
 * The application's pay parameters: its channel and game, its pay code and the description
 * that its orders carry.
 */
public class PayParams {
    public String appPayCode;
    public String descHead;
    public String descTail;
    protected String channelId;
    protected String gameId;

    public PayParams() {
        ChannelInfo.load();
        channelId = ChannelInfo.get("ChannelId");
        gameId = ChannelInfo.get("GameId");
        appPayCode = ChannelInfo.get("AppPayCode");
        descHead = ChannelInfo.get("DescHead");
        descTail = ChannelInfo.get("DescTail");
    }

    public final String getChannelId() {
        return channelId;
    }

    public final String getGameId() {
        return gameId;
    }
}
