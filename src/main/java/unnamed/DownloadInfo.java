package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * One download request as the start intent carries it, and the results sent back to its receiver
 * (codes as DownloadResultReceiver reads them: 1 start, 2 progress, 3 success, 4 failure).
 */
class DownloadInfo {
    private final String fileName;
    private final long fileSize;
    private final String title;
    private final ResultReceiver receiver;
    private int taskId;

    DownloadInfo(Bundle extras) {
        fileName = extras.getString("filename");
        fileSize = extras.getLong("filesize");
        title = extras.getString("title");
        receiver = extras.getParcelable("receiver");
    }

    String getFileName() {
        return fileName;
    }

    String getTempFileName() {
        return fileName + ".temp";
    }

    long getFileSize() {
        return fileSize;
    }

    String getTitle() {
        return title;
    }

    int getTaskId() {
        return taskId;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    private void send(int code, Bundle data) {
        if (receiver != null) {
            receiver.send(code, data);
        }
    }

    void sendStart() {
        send(1, null);
    }

    void sendProgress(long downloadSize, long fileSize) {
        Bundle data = new Bundle();
        data.putLong("DownloadSize", downloadSize);
        data.putLong("FileSize", fileSize);
        send(2, data);
    }

    void sendFinished() {
        send(3, null);
    }

    void sendStatus(int reason) {
        Bundle data = new Bundle();
        data.putInt("Reason", reason);
        send(4, data);
    }
}
