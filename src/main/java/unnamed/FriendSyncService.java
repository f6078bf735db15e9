package unnamed;

/**
 * Whether the friend list is kept in step with the platform: started with the background manager,
 * stopped with it; a loader drops answers that come back while it is stopped.
 */
final class FriendSyncService {
	private static final FriendSyncService INSTANCE = new FriendSyncService();
	private volatile boolean running;

	static FriendSyncService getInstance() {
		return INSTANCE;
	}

	void start() {
		running = true;
	}

	void stop() {
		running = false;
	}

	boolean isRunning() {
		return running;
	}
}
