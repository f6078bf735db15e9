package unnamed;

/** Told by a DownloadTask2 of its progress and end, by the file URL it downloads. */
interface DownloadListener2 {
    void onDownloadCancelled(String fileUrl);

    void onDownloadProgress(String fileUrl, long currentSize, long totalSize);

    void onDownloadFinished(String fileUrl, String fileLocalPath);
}
