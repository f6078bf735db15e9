package unnamed;

/**
 * The running game as the engine sees it: the one instance (instance and its other names),
 * its frame clock (frameTime and the like, in milliseconds), its drawing surfaces, and the
 * switches that the platform, the settings and the debug menu set.
 */
public class AdManager {
    public static AdManager INSTANCE;
    public static boolean accountRetry;
    public static boolean adsEnabled;
    public static boolean advanced;
    public static boolean altControls;
    public static boolean altPlatform;
    public static boolean areaEventsOnLoad;
    public Canvas2 canvas;
    public static boolean chatVisible;
    public static boolean clipEnabled;
    public static boolean collisionView;
    public static boolean compact;
    public static boolean compactLayout;
    public static AdManager current;
    public static boolean debug;
    public static float deltaTime;
    public static boolean directRender;
    public static boolean enabled;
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
    public Graphics graphics;
    public static boolean hideCache;
    public static boolean hideMonsterIds;
    public static boolean immediateRefresh;
    public static boolean inputLocked;
    public static AdManager instance;
    public static int interval;
    public static boolean logEnabled;
    public static AdManager main;
    public static boolean mapOverlay;
    public static boolean narrowLayout;
    public boolean needsRedraw;
    public static boolean online;
    public static boolean preloadImages;
    public static boolean release;
    public long renderTime;
    public static boolean rotatedImages;
    public static boolean runSync;
    public boolean sceneReady;
    public static int secondaryValue;
    public static AdManager session;
    public static boolean showReport;
    public static boolean skipCharacterLoad;
    public static boolean skipEffects;
    public static boolean soundEnabled;
    public static boolean stackPanels;
    public static boolean syncEnabled;
    public static boolean testMode;
    public static int tickDelta;
    public static int tickRate;
    public static boolean touchEnabled;
    public static boolean touchMode;
    public static boolean useSprites;
    public static String vmVersion;

    /** The environment's first metric (EnvConfig.getPrimaryMetric); secondaryValue the second. */
    public static int primaryValue = 1;

    public static int getPrimaryValue() {
        return primaryValue;
    }
}
