package unnamed;

import java.util.Vector;

/**
 * The game's running state shared by the title, the menus and the field: what the login and the
 * startup request left behind, the notice to show, the chat target and the display switches.
 */
public class Config {
	public static final Config instance = new Config();

	// login and startup
	public boolean firstLaunch = true;
	public boolean docomoMarket;
	public boolean maintenance;
	public boolean loggedIn;
	public boolean savedLogin;
	public boolean offline;
	public boolean promptLogin;
	public int loginState;
	public int loginStatus;
	public int accountError;
	public int authError;
	public int memberFlag;
	public int errorCode;
	public Exception lastError;
	public Throwable loginError;
	public Throwable cause;
	public Throwable primaryCause;
	/** The key of the character the player last signed in with. */
	public int userId;
	public String password;
	public int archiveId;
	public String archivePath;
	public String mapName;
	public String cachedMap;
	public byte[] cacheData;
	public int[] cacheSizes;
	public boolean resetPending;

	// notice
	public boolean hasNotice;
	public boolean showNotice;
	public boolean noticeAvailable;
	public String notice;
	public String noticeTitle;
	public String noticeDate;
	public String noticeBody;

	// display
	public boolean enabled = true;
	public boolean blinkPhase;
	public boolean hideNames;
	public boolean quietMode;
	public boolean useCache;
	public int renderMode;
	public int theme;
	public boolean screenshotRequested;

	// chat
	public int channel;
	/** the channel's type (ChatManager.CHANNEL_FLAGS): the world starts on Say, type 1 */
	public int chatType = 1;
	public int chatTargetId;
	public String chatTargetName;
	public int targetId;
	public String targetName;

	// where the player stands: the tile it moved to (position), the offset in it, and where and in
	// which stage it comes back after a battle
	public long position;
	public final Vector3 offset = new Vector3();
	public final Vector3 returnPosition = new Vector3();
	public int returnState;

	// play
	public int level;
	public int limit;
	public int counter;
	public int eventCounter;
	public int stageChanges;
	public int[] stageHistory = new int[0];
	public int[] savedJobs = new int[0];
	public Vector skillIds = new Vector();
	public Vector slotIds = new Vector();
	public int slotLimit;
	public float attackBonus;
	public float defenseBonus;
	public int reviewPromptCount;
	public long currentTime;
	public int rankCount;
	public String[] titles = new String[0];
	public String[] descriptions = new String[0];
	public int[] scores = new int[0];
	public boolean[] showScores = new boolean[0];
	private boolean busy;

	/** The game clock in milliseconds. */
	public long getTime() {
		return System.currentTimeMillis();
	}

	public int getUserId() {
		return this.userId;
	}

	/** A request to the server is running. */
	public boolean isBusy() {
		return this.busy;
	}

	public boolean isReady() {
		return !this.busy;
	}

}
