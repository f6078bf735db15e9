/*
 * Mutable holder for a node task: node number, entry, new version, operation, download path,
 * state, retry count, project number, remark and modification time. Several string fields echo the
 * rex_node_task columns declared in GamePrivateDbHelper; only the download path can be read back
 * here.
 */
package unnamed;

public class RexNodeTask {

	private String nodeNbr;
	private String entry;
	private String newVer;
	private int state;
	private long lastModified;
	private String oper;
	private int retryCount;
	private String projNbr;
	private String remark;
	private String downPath;

	public String getDownPath() {
		return downPath;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setOper(String oper) {
		this.oper = oper;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setProjNbr(String projNbr) {
		this.projNbr = projNbr;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public void setNodeNbr(String nodeNbr) {
		this.nodeNbr = nodeNbr;
	}

	public void setEntry(String entry) {
		this.entry = entry;
	}

	public void setNewVer(String newVer) {
		this.newVer = newVer;
	}
}
