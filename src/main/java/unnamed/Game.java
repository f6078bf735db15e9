package unnamed;

/**
 * The running game with its data: the party's stats by member, the shop's and the
 * warehouse's lists, and the switches of the game's own screens.
 */
public class Game extends AdManager {
    public Game() {
        instance = this;
    }

    public int[] agi;
    public int[] amounts;
    public int[] atk;
    public short[] attackBonus;
    public int capacity;
    public static boolean connected;
    public int[] currencies0;
    public int[] currencies1;
    public int[] currencies2;
    public static boolean debugMode;
    public short[] defenseBonus;
    public int[] disabled;
    public static int elapsedTime;
    public static boolean embeddedBrowser;
    public int[] expValue;
    public static int frameStep;
    public static Game instance;
    public short[] intellectBonus;
    public int[] keys;
    public short[] levelBonus;
    public int[] levels;
    public static int[] levelsA;
    public static int[] levelsB;
    public int[] locks;
    public int[] luk;
    public short[] manaBonus;
    public String[] names;
    public short[] pointBonus;
    public int[] prices;
    public int revision;
    public int selectedKey;
    public boolean skipNextDraw;
    public int slotTotal;
    public int[] slots;
    public int stage;
    public int[] stocks;
    public int[] str;
    public static boolean touchFeedback;
    public static boolean useAltMsg;
    public static boolean useGoogleAccount;
    public static boolean useOffscreen;
    public int[] vit;

    public static Game getInstance() {
        return instance;
    }

    public static void logError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    public static void logMessage(String msg) {
        ErrorLog.logMessage(msg);
    }

    public static void logEvent(String msg) {
        ErrorLog.logMessage(msg);
    }
}
