/*
 * Mutable holder for one rex_proj record: project number, storage flag, state, validity and
 * modification time. It also carries a version string, an extras map and a file list, which the
 * table's columns do not include. RexProjDao fills the stored fields from a cursor and reads them
 * when saving. rowId is a boxed Long, null until a load or save sets it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class RexProj
		implements
			JsonSerializable {

	private Long rowId;
	private String projNbr;
	private boolean usingSd;
	private int state;
	private boolean valid;
	private long lastModified;
	private String version;
	private HashMap extras;
	private ArrayList rexFiles;

	@Override
	public JSONObject toJson() {
		return null;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setRexFiles(ArrayList rexFiles) {
		// Keeps the caller's list itself, so later changes to that list show through getRexFiles.
		this.rexFiles = rexFiles;
	}

	public void setExtras(HashMap extras) {
		this.extras = extras;
	}

	public void setUsingSd(boolean usingSd) {
		this.usingSd = usingSd;
	}

	public HashMap getExtras() {
		return extras;
	}

	public void setProjNbr(String projNbr) {
		this.projNbr = projNbr;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public Long getRowId() {
		return rowId;
	}

	public String getVersion() {
		return version;
	}

	public long getLastModified() {
		return lastModified;
	}

	public boolean isUsingSd() {
		return usingSd;
	}

	public ArrayList getRexFiles() {
		return rexFiles;
	}

	public boolean isValid() {
		return valid;
	}

	public int getState() {
		return state;
	}

	public String getProjNbr() {
		return projNbr;
	}
}
