/*
 * Holds one update descriptor as plain values with getters and setters: package name, version
 * code, download URL, byte size, signatures and MD5.
 */
package unnamed;

public class VersionInfo2 {

	private String packageName;
	/**
	 * ApkDownloader2.fetchVersionInfo only returns objects whose versionCode and size are above
	 * zero and whose four strings are all non-null.
	 */
	private int versionCode;
	private String url;
	private long size;
	private String signatures;
	private String md5;
	
	public String getPackageName() {
		return packageName;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getSize() {
		return size;
	}
	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
	public String getSignatures(){
		return this.signatures;
	}
	public String getMd5(){
		return this.md5;
	}
}
