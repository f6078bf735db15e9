/*
 * Mutable holder for a named, versioned file entry: a primitive row id, a local path, a download
 * URL, a remark, a modification time and a validity flag. Unlike RexFile, its row id cannot be
 * null, so an unset entry reads as 0. Its accessors only store and return fields, without checks
 * or conversion.
 */
package unnamed;

import org.json.JSONObject;

public class RexFileEntry
		implements
			JsonSerializable {

	private long rowId;
	private boolean valid;
	private String version;
	private String path;
	private String downUrl;
	private long lastModified;
	private String remark;
	private String name;

	@Override
	public JSONObject toJson() {
		return null;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setRowId(long rowId) {
		this.rowId = rowId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isValid() {
		return valid;
	}

	public String getPath() {
		return path;
	}

	public String getRemark() {
		return remark;
	}

	public String getVersion() {
		return version;
	}
}
