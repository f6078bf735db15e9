/*
 * Mutable holder for one download record: its URL, a kind code, a size, a local file path and a
 * long timestamp, each set and read through plain accessors.
 */
package unnamed;

public class DownloadInfo2 {

	private int kind;
	private String url;
	private int size;
	private String localPath;
	private long timestamp;

	public String getUrl() {
		return url;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public int getSize() {
		return size;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
