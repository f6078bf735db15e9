package cn.uc.gamesdk;

/** The look of the SDK's pages that the game asks for. */
public enum UCUIStyle {
	STANDARD, SIMPLE
}
