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
    /** The engine's keypad and drawing surface that the game runs on. */
    private GameInput keys;

    public AdManager() {
        instance = INSTANCE = main = current = session = this;
        if (this instanceof Game) ads = display = expTable = table = (Game) this;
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
     * what was drawn. While suspended (the activity paused) no frame runs and no time counts.
     */
    @Override
    public void run() {
        Screen screen = new Screen();
        GameEngine.instance.renderState.setContent(screen);
        GameInput input = this.keys = (GameInput) screen.input;
        MessageLog.frame = new Frame(input);
        this.graphics = this.canvas = input.canvas.getCanvas();
        this.running = true;
        loadSettings();
        // The servers and pages of the environment the boot chose (url_set), for the account.
        if (getScaler().applyEnvironment(AuthSession.x, AuthSession.y)) {
            // the title's startup request goes to the environment's interface server (the second
            // one as its backup, where there is one), its pages are the environment's shop pages
            ServerApi.startupUrl = AuthSession.ifsGs1Url;
            ServerApi.backupStartupUrl = AuthSession.ifsGs2Url != null ? AuthSession.ifsGs2Url : AuthSession.ifsGs1Url;
            ServerApi.memberPageUrl = AuthSession.shopUrl;
            ServerApi.topPageUrl = AuthSession.indexUrl;
            ServerApi.supportPageUrl = AuthSession.inquiryUrl;
        }
        // The table of the game's maps, where the field and the map changes look their maps up.
        MapFieldTable.INSTANCE.load(Archive.getDefault(), "map/map.csv");
        // The hair, job and stat growth tables the character screens read; the emotes (chat slots, actors).
        try {
            GameConfig.instance.loadConfig(Archive.getDefault());
            EmoTable.instance = new EmoTable(Archive.getDefault(), "emo/emo.csv");
        } catch (java.io.IOException e) {
            logError("cons/job/emo tables", e);
        }
        // The shared skills (the battle's commands; a model set without its own keeps them).
        SkillTable.staging = SkillTable.basic = SkillTable.base = new SkillTable(Archive.getDefault(), "_sys/skill/skill_data.bin", "_sys/skill/skill_effect.bin");
        // The game opens on its title.
        if (scene == null && this.pendingScene == null) this.pendingScene = new TitleScene();
        long last = System.currentTimeMillis();
        while (this.running) {
            long now = System.currentTimeMillis();
            if (this.suspended) { // the activity is paused: the game stands still until it resumes
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    this.running = false;
                }
                last = System.currentTimeMillis(); // the sleep is the pause's, not the next frame's
                continue;
            }
            int ms = (int) (now - last);
            last = now;
            frameTime = frameDelta = frameDuration = frameMillis = tickDelta = tickRate = Game.frameStep = Math.max(1, ms);
            frameMs = frameTimeMs = deltaTime = Math.max(1, ms);
            frameRate = Math.max(1, 1000 / Math.max(1, ms));
            runScene();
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

    public static void log(String msg) {
        ErrorLog.logMessage(msg);
    }

    public static void logError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
    }

    public static void warn(String msg) {
        ErrorLog.logWarning(msg);
    }

    public static void reportError(Throwable e) {
        ErrorLog.log(String.valueOf(e), e);
    }

    /** Tells the player and waits for OK. */
    public static void showMessage(String msg) {
        ErrorLog.alert(msg);
    }

    /** A notice of the kind (the slot the screen gives it); it shows as the plain notice does. */
    public static void showNotice(String msg, int kind) {
        showMessage(msg);
    }

    public static void showError(String msg, Throwable e) {
        ErrorLog.log(msg, e);
        ErrorLog.alert(msg);
    }

    public static void showMessages(String[] msgs) {
        for (String m : msgs) ErrorLog.alert(m);
    }

    /** Lets the screen show a frame while a long load runs on the game's thread. */
    public static void yieldFrame() {
        if (instance != null && instance.canvas != null) instance.canvas.flush();
        Thread.yield();
    }

    /** As yieldFrame: the workshop's panels call it as they close. */
    public static void flush() {
        yieldFrame();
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

    public Sprite decodeImage(java.io.InputStream in) throws java.io.IOException {
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeStream(in);
        if (b == null) throw new java.io.IOException("not an image");
        return new Sprite(b);
    }

    public Sprite copyImage(Sprite image) {
        return new Sprite(image.getBitmap().copy(android.graphics.Bitmap.Config.ARGB_8888, true));
    }

    // ---- The game's scene, its task list and its state, as the game's files reach them ----

    /** The game itself under the names the screens pass it by (set when the Game is made). */
    public static Game ads;
    public static Game display;
    public static Game expTable;
    public static Game table;

    /**
     * The scene the frame loop runs (set directly or through pendingScene, which takes its place
     * at the start of the next frame); a new scene is entered before its first frame.
     */
    public static BaseScene scene;
    public BaseScene pendingScene;
    private BaseScene entered;
    /** The running scene's task list (its stack of active tasks: menus, overlays, the battle). */
    public SceneManager eventQueue;
    /** The view that holds the game (the debug menu casts it to what it needs). */
    public Object host;
    /** The skill table in use. */
    public static SkillTable currentId;
    /** The game's keys, taken in once a frame. */
    public final KeyInput input = new KeyInput();
    /** The fade over the whole screen when the map changes. */
    public final ScreenFade screenFade = new ScreenFade();
    private final SceneState state = new SceneState();
    private final java.util.Vector<Object> tasks = new java.util.Vector<Object>();
    private final MenuOptions menuOptions = new MenuOptions();
    private final Service service = new Service();
    private volatile boolean suspended;
    /**
     * Exp needed to leave each level, by level. The game's level data does not ship, so it
     * starts as a plain table (100 a level more for each level) that the data can replace.
     */
    public int[] levelExp = plainLevelTable();

    private static int[] plainLevelTable() {
        int[] t = new int[LevelTable.maxLevel + 1];
        for (int i = 0; i < t.length; i++) t[i] = 100 * (i + 1);
        return t;
    }

    /** Takes in the engine's keys at the start of a frame and lets the frame's reads consume them. */
    public static class KeyInput implements Updatable {
        /** The frame's keys: the engine's keypad state goes into FrameInfo. */
        public void begin() {
            GameInput in = instance == null ? null : instance.keys;
            FrameInfo.next(in == null ? 0 : in.getKeypadState());
        }

        /** Ends the frame's reads; consumed, a press is not seen again before the next frame. */
        public void end(boolean consume) {
            if (consume) {
                FrameInfo.instance.pressFlags = 0;
                FrameInfo.instance.releaseFlags = 0;
            }
        }

        @Override
        public void update(AdManager manager) {
            begin();
        }

        @Override
        public void dispose() {
        }
    }

    /**
     * The clock of the screen's fade when the map changes: its mode (1 in, 2 out), how long it
     * lasts and how far it has run (milliseconds, advanced each frame).
     */
    public static class ScreenFade {
        public int mode;
        public int duration;
        public int elapsed;

        public void reset() {
            this.elapsed = 0;
        }

        void tick(int ms) {
            if (this.elapsed < this.duration) this.elapsed = Math.min(this.duration, this.elapsed + ms);
        }
    }

    /** Whether the scene is ready, and the milliseconds since it became so. */
    public static class SceneState {
        public boolean ready;
        public int timer;
    }

    /** The platform's optional title buttons: the terms (primary) and the server list (secondary). */
    public static class MenuOptions {
        public boolean primaryEnabled = true;
        public boolean secondaryEnabled = true;

        public boolean isPrimaryEnabled() {
            return this.primaryEnabled;
        }

        public boolean isSecondaryEnabled() {
            return this.secondaryEnabled;
        }
    }

    /** The online service: its configuration says whether its extra options are on. */
    public static class Service {
        private final Service config = this;
        public boolean enabled;

        public Service getConfig() {
            return this.config;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }

    /** One frame of the running scene: the scene change, the keys, the scene's frame and the fade. */
    void runScene() {
        if (this.pendingScene != null) {
            scene = this.pendingScene;
            this.pendingScene = null;
        }
        if (scene != this.entered) {
            if (this.entered != null) this.entered.exit();
            this.sceneReady = false;
            this.entered = scene;
            if (scene != null) scene.onEnter(this);
        }
        this.eventQueue = SceneManager.current;
        this.state.ready = this.sceneReady;
        this.state.timer = this.sceneReady ? this.state.timer + frameTime : 0;
        this.screenFade.tick(frameTime);
        // the stage's frame counters, which ShopScreen and WorkshopMenu wait on
        Stats.instance.frameCount++;
        Stats.instance.tick++;
        if (scene != null && !this.suspended) scene.onFrame(this);
    }

    public SceneState getState() {
        return this.state;
    }

    /** The title's menu for the scene. */
    public TitleMenu createTitleMenu(AdManager game, TitleScene titleScene) {
        return new MainMenu((Game) game, titleScene);
    }

    public SceneManager getSceneManager() {
        return SceneManager.current;
    }

    /** The map transitions waiting to run. */
    public java.util.Vector<Object> getTasks() {
        return this.tasks;
    }

    public static Service getService() {
        return instance.service;
    }

    public MenuOptions getMenuOptions() {
        return this.menuOptions;
    }

    /** The one the player plays. */
    public Actor getPlayer() {
        return LocalPlayer.localInstance;
    }

    /** A menu or window is open over the world. */
    public boolean isPaused() {
        SceneManager m = getSceneManager();
        return m != null && m.activeCount() > 0;
    }

    public boolean isInBattle() {
        return Battle.current != null && Battle.current.isActive2();
    }

    /** The scene is still loading. */
    public boolean isBusy() {
        return !this.sceneReady;
    }

    public boolean isSuspended() {
        return this.suspended;
    }

    /** The game goes on after a stop: its frames run again. */
    public void resume() {
        this.suspended = false;
    }

    public void suspend() {
        this.suspended = true;
    }

    /** Takes the menu on top off the task list's stack of open tasks. */
    public void closeMenu() {
        SceneManager m = getSceneManager();
        if (m != null && m.activeCount() > 0) m.removeActive((TransientTask) m.activeStack.peek());
    }

    public boolean effectsDisabled() {
        return skipEffects;
    }

    /** The chat channel the player is on. */
    public int getChannel() {
        return ChatManager.instance == null ? 0 : ChatManager.instance.channel;
    }

    /** Puts the message on the given help line. */
    public void post(int line, String msg) {
        MessageLog.instance.log(line, msg);
    }

    public void post(String msg) {
        post(0, msg);
    }

    /** Exp needed to leave the level; 0 where the table has none. */
    public int expForLevel(int level) {
        return level >= 0 && level < this.levelExp.length ? this.levelExp[level] : 0;
    }

    /** Stands the actor on the ground of the map at the position. */
    public void placeActor(Actor actor, Vector3 pos, HeightField map) {
        actor.position.set(pos);
        if (map != null) actor.position.y = map.heightAt(pos.x, pos.y, pos.z);
    }

    /** Each frame an actor runs: it keeps to the ground of the scene's map (off the map, its height stays). */
    public void onActorUpdate(Actor actor) {
        if (scene != null && scene.map != null) {
            actor.position.y = scene.map.heightAtWithDefault(actor.position.x, actor.position.y, actor.position.z, actor.position.y);
        }
    }

    /** Whether the ground stays below the line from the target to the camera's position. */
    public boolean isCameraClear(Vector3 target, Vector3 position, float yaw, float pitch, float distance,
            HeightField map, Camera2 camera) {
        for (int i = 1; i <= 8; i++) {
            float t = i / 8.0F;
            float x = target.x + (position.x - target.x) * t;
            float y = target.y + (position.y - target.y) * t;
            float z = target.z + (position.z - target.z) * t;
            if (map.heightAt(x, y, z) > y) return false;
        }
        return true;
    }

    /** The mark over an actor that holds a skill ready. */
    public void drawSkillMarker(Canvas2 g, Matrix matrix, Actor actor) {
        int s = CanvasUtil.scaleX(4);
        g.setColor(0xFFFFE040);
        g.fillRect(actor.screenX - s / 2, actor.screenY - CanvasUtil.scaleX(28), s, s);
    }

    /** The file in the app's storage that keeps the player's UI settings. */
    static final String SETTINGS_FILE = "uisetting";

    /** Keeps the player's UI settings (Config2) for the next start. */
    public void saveSettings() {
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(
                DojaSystem.activity.openFileOutput(SETTINGS_FILE, android.content.Context.MODE_PRIVATE))) {
            Config2.instance.save(out);
            out.writeInt(Settings.instance.inputMode);
            out.writeInt(Settings.instance.chatPosition);
            out.writeInt(Settings.instance.chatLines);
        } catch (java.io.IOException e) {
            logError(SETTINGS_FILE, e);
        }
    }

    /** Takes back the UI settings kept by saveSettings, if any. */
    public void loadSettings() {
        if (!DojaSystem.activity.getFileStreamPath(SETTINGS_FILE).exists()) return;
        try (java.io.DataInputStream in = new java.io.DataInputStream(DojaSystem.activity.openFileInput(SETTINGS_FILE))) {
            Config2.instance.load(in);
            Settings.instance.inputMode = in.readInt();
            Settings.instance.chatPosition = in.readInt();
            Settings.instance.chatLines = in.readInt();
        } catch (java.io.IOException e) {
            logError(SETTINGS_FILE, e);
        }
    }

    private static long lastCheckpoint = System.currentTimeMillis();

    /** A load step's time since the previous step, in the debug log. */
    public static void checkpoint(String name) {
        long now = System.currentTimeMillis();
        if (debug) ErrorLog.debug(name + ":" + (now - lastCheckpoint));
        lastCheckpoint = now;
    }

    /** A scene's load failed: logs it and tells the player. */
    public static void handleException(Exception e) {
        showError(String.valueOf(e), e);
    }

    /** Reloads the debug settings from the settings file at the path. */
    public static void load(String path) {
        try {
            FileSystem.instance.loadConfig(Archive.getDefault(), path);
        } catch (java.io.IOException e) {
            logError(path, e);
        }
    }

    /** Lists the names in the debug log. */
    public static void load(String[] names) {
        ErrorLog.logLines(names);
    }

    /** Ends the log's current part. */
    public void flushLog() {
        ErrorLog.clear();
    }

    /** The weight of what the player carries, by its load. */
    public int getWeight(int load) {
        return load;
    }
}
