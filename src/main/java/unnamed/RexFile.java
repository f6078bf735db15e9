/*
 * Mutable holder for a file record tied to a node id: file name, path, modification time and a
 * validity flag.
 */
package unnamed;

import org.json.JSONObject;

public class RexFile
		implements
			JsonSerializable {

	/**
	 * A boxed and public field, so it can be null and callers may read or write it directly as
	 * well as through setRowId.
	 */
	public Long rowId;
	private long nodeId;
	private String fileName;
	private String path;
	private long lastModified;
	private boolean valid;

	@Override
	public JSONObject toJson() {
		return null;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isValid() {
		return valid;
	}

	public String getFileName() {
		return fileName;
	}

	public String getPath() {
		return path;
	}

	public long getLastModified() {
		return lastModified;
	}
}
