package unnamed;

/** Ids of the download notices' strings, looked up by name (DownloadNotifier.loadResourceIds). */
public final class StringIds {
    public static int downloadProgressUnknownTotalId;
    public static int downloadProgressId;
    public static int updateLoadedId;
    public static int updateLoadingId;
    public static int downloadFailId;
    public static int downloadFinishId;
    public static int unmountedSdcardId;
    public static int downloadNowId;
    public static int downloadStartId;
}
