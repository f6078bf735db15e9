/*
 * Holds one log level's retention rule for GameLogger's cleanup: the days its files are kept, and
 * whether internal storage is pruned too.
 */
package unnamed;

import cn.uc.gamesdk.log.LogType;

class LogConfig {

	private LogType level;
	private int maxDays;
	private boolean alsoInternal;

	public LogConfig(LogType level, int maxDays, boolean alsoInernal) {
		this.level = level;
		this.maxDays = maxDays;
		this.alsoInternal = alsoInernal;
	}

	public LogType getLevel() {
		return level;
	}

	public int getMaxDays() {
		return maxDays;
	}

	public boolean isAlsoInternal() {
		return alsoInternal;
	}
}
