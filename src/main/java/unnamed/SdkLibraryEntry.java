package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public class SdkLibraryEntry {

	private Integer id;
	private String versionNum;
	private String filePath;
	private String name;

	public SdkLibraryEntry() {
		super();
	}

	public SdkLibraryEntry(Integer id, String filePath, String versionNum, String name) {
		super();
		this.id = id;
		this.name = name;
		this.filePath = filePath;
		this.versionNum = versionNum;
	}

	public static SdkLibraryEntry fromCursor(Cursor cursor) {
		SdkLibraryEntry sdkLibraryEntry = new SdkLibraryEntry();
		
	
		sdkLibraryEntry.setId(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id"))));
		sdkLibraryEntry.setName(cursor.getString(cursor.getColumnIndex("name")));
		sdkLibraryEntry.setVersionNum(cursor.getString(cursor.getColumnIndex("versionnum")));
		sdkLibraryEntry.setFilePath(cursor.getString(cursor.getColumnIndex("filepath")));
		
		return sdkLibraryEntry;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

	public String getVersionNum() {
		return versionNum;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		
		if (id != null && id != 0) {
			values.put("id", id);
		}
		
		if (versionNum != null && !"".equals(versionNum)) {
			values.put("versionnum", versionNum);
		}
		
		if (name != null && !"".equals(name)) {
			values.put("name", name);
		}
		
		if (filePath != null && !"".equals(filePath)) {
			values.put("filepath", filePath);
		}
		return values;
	}
	

}
