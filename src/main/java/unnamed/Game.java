package unnamed;

public class Game {
    public Object agi;
    public Object amounts;
    public Object atk;
    public Object attackBonus;
    public Object canvas;
    public Object capacity;
    public static boolean connected;
    public Object currencies0;
    public Object currencies1;
    public Object currencies2;
    public static boolean debugMode;
    public Object defenseBonus;
    public Object disabled;
    public static Object elapsedTime;
    public static boolean embeddedBrowser;
    public Object expValue;
    public static int frameDelta;
    public static int frameStep;
    public static int frameTime;
    public static Game instance;
    public Object intellectBonus;
    public Object keys;
    public Object levelBonus;
    public Object levels;
    public static int[] levelsA;
    public static int[] levelsB;
    public Object locks;
    public Object luk;
    public Object manaBonus;
    public Object names;
    public Actor owner;
    public Object pointBonus;
    public Object prices;
    public static Object rangeTable;
    public Object revision;
    public Object scene;
    public Object selected;
    public int selectedKey;
    public static Object skillDb;
    public boolean skipNextDraw;
    public int slotTotal;
    public Object slots;
    public Object stage;
    public Object stocks;
    public Object str;
    public static boolean touchFeedback;
    public static boolean useAltMsg;
    public static boolean useGoogleAccount;
    public static boolean useOffscreen;
    public Object viewport;
    public Object vit;
    public void apply(Actor a0, int a1) {
    }
    public static void clearCache() {
    }
    public static void flush() {
    }
    public int getAtk(int a0) {
        return null;
    }
    public void getComponents() {
    }
    public int getDef(int a0) {
        return null;
    }
    public void getFocusActor() {
    }
    public int getHit(int a0) {
        return null;
    }
    public void getHpValue(int a0) {
    }
    public static void getInstance() {
    }
    public void getLeadActor() {
    }
    public void getLevel(int a0) {
    }
    public int getMag(int a0) {
        return null;
    }
    public static void getPlatform() {
    }
    public void getPlayer() {
    }
    public int getSpd(int a0) {
        return null;
    }
    public static void logEvent(String a0) {
    }
    public static void logMessage(String a0) {
    }
    public int phaseOf(int a0) {
        return null;
    }
    public static void prepare() {
    }
    public void refresh() {
    }
    public static void releaseCaches() {
    }
    public static void reportError(String[] a0) {
    }
    public void reset() {
    }
    public static void resetLoading() {
    }
    public void select(int a0) {
    }
    public void sessionId() {
    }
    public static void shutdown() {
    }
    public int size() {
        return null;
    }
}
