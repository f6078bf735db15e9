package cn.uc.gamesdk.log;

/** The kinds of log line the SDK keeps, each in its own files. */
public enum LogType {
	DEBUG, WARN, ERROR, UPDATE, STAT
}
