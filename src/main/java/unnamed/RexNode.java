/*
 * Mutable holder for one node: number, entry, version, file name, download key, local path, size,
 * row id, validity and modification time. toJson exposes only the descriptive strings, and
 * toString reuses it. Printing a node therefore shows those keys and nothing about its row, size
 * or local path.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class RexNode
		implements
			JsonSerializable {

	private long rowId;
	private boolean valid;
	private long lastModified;
	private String rexNodeNbr;
	private String entry;
	private String version;
	private String fileName;
	private String downKey;
	private long fileSize;
	private String localPath;

	@Override
	public JSONObject toJson() {
		// Builds a new object on each call. A field that is null leaves its key out, since
		// JSONObject.put removes the key for a null value. A JSONException is printed, and the
		// keys added so far are returned.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("version", version);
			jsonObject.put("entry", entry);
			jsonObject.put("rexNodeNbr", rexNodeNbr);
			jsonObject.put("entry", entry);
			jsonObject.put("file", fileName);
			jsonObject.put("downKey", downKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getRowId() {
		return rowId;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setRexNodeNbr(String rexNodeNbr) {
		this.rexNodeNbr = rexNodeNbr;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isValid() {
		return valid;
	}

	public String getDownKey() {
		return downKey;
	}

	public String getFileName() {
		return fileName;
	}

	public String getRexNodeNbr() {
		return rexNodeNbr;
	}

	public String getEntry() {
		return entry;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
