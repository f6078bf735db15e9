package cn.uc.gamesdk;

/**
 * The SDK's log level that the game sets. SdkLogger lets a call through when the level set is at
 * least the call's own, so the levels run from the fewest lines to the most.
 */
public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
