package unnamed;

/**
 * Follows one download: its start, progress in bytes, success, or failure with its reason.
 */
public interface DownloadListener {
	void onStart();

	void onProgress(long downloaded, long total);

	void onSuccess();

	void onFailure(int reason);
}
