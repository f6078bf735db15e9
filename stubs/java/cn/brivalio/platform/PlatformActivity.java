package cn.brivalio.platform;

/**
 * Stand-in: the entry class of the middleware's platform library (the first activity of
 * brivalio_library.jar, stubs/data), which SdkPluginLauncher loads by name and calls by
 * reflection with plain values only. getChanleId turns the game's promotion channel into the
 * middleware's platform channel (8: 91 = 998, 7: selrovan = 999, 168: UC = 996, 160: opensky = 995;
 * any other channel is the platform's own and keeps its number); startNotificationService says
 * whether the platform's notices are on for the game (they are for every known game id).
 */
public class PlatformActivity {
    public PlatformActivity() {
    }

    private String getChanleId(String promptChannel) {
        switch (promptChannel) {
            case "8":
                return "998";
            case "7":
                return "999";
            case "168":
                return "996";
            case "160":
                return "995";
            default:
                return promptChannel;
        }
    }

    private Boolean startNotificationService(Long cpId, Integer gameSeq, Integer promptChannel) {
        return cpId != null && cpId > 0 && gameSeq != null && gameSeq > 0;
    }
}
