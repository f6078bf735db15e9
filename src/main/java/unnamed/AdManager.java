package unnamed;

/**
 * The running game as the engine sees it: the one instance (instance and its other names),
 * its frame clock (frameTime and the like, in milliseconds), its drawing surfaces, and the
 * switches that the platform, the settings and the debug menu set.
 */
public class AdManager implements Runnable {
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
    /** Frames a second, as the frame clock measures them (20 at the 50 ms interval before the first frame). */
    public static int frameRate = 20;
    public static int frameTime;
    public static float frameTimeMs;
    public static boolean fullOptions;
    public Graphics graphics;
    public static boolean hideCache;
    public static boolean hideMonsterIds;
    public static boolean immediateRefresh;
    public static boolean inputLocked;
    public static AdManager instance;
    /** Milliseconds a frame lasts at most (the frame delay). */
    public static int interval = 50;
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

    private volatile boolean running;

    public AdManager() {
        instance = INSTANCE = main = current = session = this;
    }

    public static void setInterval(int ms) {
        interval = ms;
    }

    /** Runs the game on a thread of its own. */
    public void start() {
        new Thread(this, "game").start();
    }

    /** Ends the frame loop after the current frame. */
    public void quit() {
        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * The game's run: shows its screen on the engine's display and runs the frame clock, a
     * frame every interval milliseconds at most; each frame sets the frame times and shows
     * what was drawn.
     */
    @Override
    public void run() {
        Screen screen = new Screen();
        GameEngine.instance.renderState.setContent(screen);
        GameInput input = (GameInput) screen.input;
        this.graphics = this.canvas = input.canvas.getCanvas();
        this.running = true;
        long last = System.currentTimeMillis();
        while (this.running) {
            long now = System.currentTimeMillis();
            int ms = (int) (now - last);
            last = now;
            frameTime = frameDelta = frameDuration = frameMillis = tickDelta = tickRate = Math.max(1, ms);
            frameMs = frameTimeMs = deltaTime = Math.max(1, ms);
            frameRate = Math.max(1, 1000 / Math.max(1, ms));
            input.flush();
            long wait = interval - (System.currentTimeMillis() - now);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    this.running = false;
                }
            }
        }
    }

    /** A high-resolution screen (600 or more on the short side). */
    public static boolean highRes = Math.min(Screen.getWidth(), Screen.getHeight()) >= 600;
    /** Names are drawn over the characters. */
    public static boolean showNames = true;

    public static AdManager getInstance() {
        return instance;
    }

    public Canvas2 getCanvas() {
        return this.canvas;
    }

    public Canvas2 canvas() {
        return this.canvas;
    }

    public static void log(String msg) {
        ErrorLog.logMessage(msg);
    }

    public static void log(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    public static void logError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    public static void warn(String msg) {
        ErrorLog.logWarning(msg);
    }

    public static void report(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    public static void reportError(Throwable e) {
        ErrorLog.log(String.valueOf(e), e);
    }

    public static void reportError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    /** Tells the player and waits for OK. */
    public static void showMessage(String msg) {
        ErrorLog.alert(msg);
    }

    public static void show(String msg) {
        ErrorLog.alert(msg);
    }

    public static void showAlert(String msg) {
        ErrorLog.alert(msg);
    }

    public static void showNotice(String msg) {
        ErrorLog.alert(msg);
    }

    public static void showError(String msg) {
        ErrorLog.alert(msg);
    }

    public static void showError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
        ErrorLog.alert(msg);
    }

    public static void showMessages(String[] msgs) {
        for (String m : msgs) ErrorLog.alert(m);
    }

    /** Frees what memory the game no longer holds. */
    public static void gc() {
        System.gc();
    }

    public static void collectGarbage() {
        System.gc();
    }

    public static void freeMemory() {
        System.gc();
    }

    public static void releaseMemory() {
        System.gc();
    }

    /** Lets the screen show a frame while a long load runs on the game's thread. */
    public static void yieldFrame() {
        if (instance != null && instance.canvas != null) instance.canvas.flush();
        Thread.yield();
    }

    /** Frees what the game let go before and after a load of images. */
    public static void refresh() {
        System.gc();
    }

    /** Shows what was drawn. */
    public void refreshView() {
        if (this.canvas != null) this.canvas.flush();
    }

    private final long startTime = System.currentTimeMillis();

    /** Milliseconds since the game started. */
    public long elapsed() {
        return System.currentTimeMillis() - this.startTime;
    }

    /** Before a load: frees what the game let go. */
    public static void beforeLoad() {
        refresh();
    }

    public static void initResources() {
        refresh();
    }

    private EnvConfig scaler;

    /** The screen's scaling of the game's 240-wide design. */
    public EnvConfig getScaler() {
        if (this.scaler == null) this.scaler = new ChannelSettings();
        return this.scaler;
    }

    /** The game makes its own sprites. */
    public AdManager getSpriteFactory() {
        return this;
    }

    public Sprite createSprite(int width, int height) {
        return Sprite.create(width, height);
    }

    /** The platform the game runs on, which decodes its images. */
    public static AdManager getPlatform() {
        return instance;
    }

    public AdManager getImageFactory() {
        return this;
    }

    public Sprite decodeImage(java.io.InputStream in) throws java.io.IOException {
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeStream(in);
        if (b == null) throw new java.io.IOException("not an image");
        return new Sprite(b);
    }

    public Sprite copyImage(Sprite image) {
        return new Sprite(image.getBitmap().copy(android.graphics.Bitmap.Config.ARGB_8888, true));
    }

    /** Between the steps of a long load. */
    public static void flush() {
        yieldFrame();
    }

    /** Before a load. */
    public static void prepare() {
        beforeLoad();
    }

    public static void pump() {
        yieldFrame();
    }
}
