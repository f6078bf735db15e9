package unnamed;

public class AdManager {
    public static Object INSTANCE;
    public static boolean accountRetry;
    public static Object ads;
    public static boolean adsEnabled;
    public static boolean advanced;
    public static boolean altControls;
    public static boolean altPlatform;
    public static boolean areaEventsOnLoad;
    public Object canvas;
    public static boolean chatVisible;
    public static boolean clipEnabled;
    public static boolean collisionView;
    public static boolean compact;
    public static boolean compactLayout;
    public static Object current;
    public static SkillTable currentId;
    public static boolean debug;
    public static float deltaTime;
    public static boolean directRender;
    public static Game display;
    public static boolean enabled;
    public static Game expTable;
    public static boolean extraOptions;
    public static boolean fixedSize;
    public static boolean fpsOverlay;
    public static int frame;
    public static int frameDelta;
    public static int frameDuration;
    public static int frameMillis;
    public static float frameMs;
    public static float frameRate;
    public static int frameTime;
    public static float frameTimeMs;
    public static boolean fullOptions;
    public Object graphics;
    public static boolean hideCache;
    public static boolean hideMonsterIds;
    public Object host;
    public static boolean immediateRefresh;
    public Object input;
    public static boolean inputLocked;
    public static AdManager instance;
    public static int interval;
    public static boolean logEnabled;
    public static Object main;
    public static boolean mapOverlay;
    public static boolean narrowLayout;
    public Object needsRedraw;
    public static boolean online;
    public Object pendingScene;
    public static boolean preloadImages;
    public static boolean release;
    public long renderTime;
    public static boolean rotatedImages;
    public static boolean runSync;
    public static Object scene;
    public Object sceneReady;
    public Object screenFade;
    public static int secondaryValue;
    public static Object session;
    public static boolean showReport;
    public static boolean skipCharacterLoad;
    public static boolean skipEffects;
    public static boolean soundEnabled;
    public static boolean stackPanels;
    public static boolean syncEnabled;
    public static Object table;
    public static boolean testMode;
    public static int tickDelta;
    public static int tickRate;
    public static boolean touchEnabled;
    public static boolean touchMode;
    public static boolean useSprites;
    public static Object vmVersion;
    public static void beforeLoad() {
    }
    public void canvas() {
    }
    public static void checkpoint(String a0) {
    }
    public static void cleanup() {
    }
    public static void clearCache() {
    }
    public static void collectGarbage() {
    }
    public Actor currentActor() {
        return null;
    }
    public static void flush() {
    }
    public static void flushAds() {
    }
    public static void freeMemory() {
    }
    public static void gc() {
    }
    public void getCanvas() {
    }
    public static void getInstance() {
    }
    public static void getPlatform() {
    }
    public void getPlayer() {
    }
    public static int getPrimaryValue() {
        return null;
    }
    public static void getSceneFactory() {
    }
    public void getSceneManager() {
    }
    public static void getService() {
    }
    public void getState() {
    }
    public void getTasks() {
    }
    public static void handleException(Exception a0) {
    }
    public static void initResources() {
    }
    public boolean isBusy() {
        return null;
    }
    public boolean isInBattle() {
        return null;
    }
    public boolean isPaused() {
        return null;
    }
    public boolean isSuspended() {
        return null;
    }
    public static void load(String[] a0) {
    }
    public static void log(String a0, Exception a1) {
    }
    public static void log(String a0, IOException a1) {
    }
    public static void log(String a0) {
    }
    public static void logError(String a0, Exception a1) {
    }
    public static void logError(String a0, SecurityException a1) {
    }
    public static void mark(String a0) {
    }
    public void overlays() {
    }
    public static void preload() {
    }
    public static void pump() {
    }
    public static void refresh() {
    }
    public static void refreshDisplay() {
    }
    public void registry() {
    }
    public static boolean release() {
        return null;
    }
    public static void releaseCaches() {
    }
    public static void releaseMemory() {
    }
    public static void report(String a0, Exception a1) {
    }
    public static void reportError(String a0, Exception a1) {
    }
    public static void reportError(String a0, Throwable a1) {
    }
    public static void reportError(Exception a0) {
    }
    public static void reset() {
    }
    public static void resetAll() {
    }
    public static void resetState() {
    }
    public static void setStep(int a0) {
    }
    public static void show(String a0) {
    }
    public static void showError(String a0, Throwable a1) {
    }
    public static void showError(String a0) {
    }
    public static void showMessage(String a0) {
    }
    public static void showMessages(String[] a0) {
    }
    public static void yieldFrame() {
    }
}
