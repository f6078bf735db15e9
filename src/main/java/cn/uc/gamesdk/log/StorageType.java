package cn.uc.gamesdk.log;

/** Where log files are kept: the app's own storage or the SD card. */
public enum StorageType {
	INTERNAL, SDCARD
}
