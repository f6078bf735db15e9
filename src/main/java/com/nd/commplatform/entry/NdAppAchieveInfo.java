package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AchieveInfoCreator;

/** One achievement of the app: id, name, description, whether it is reached, and its texts and icon. */
public class NdAppAchieveInfo implements Parcelable {
	public static final Parcelable.Creator<NdAppAchieveInfo> CREATOR = new AchieveInfoCreator();

	private String achieveId;
	private String name;
	private String description;
	private boolean achieved;
	private String info;
	private String iconChecksum;
	private String time;
	private String score;
	private String extra;

	public String getAchieveId() { return achieveId; }
	public String getName() { return name; }
	public String getDescription() { return description; }
	public boolean isAchieved() { return achieved; }
	public String getInfo() { return info; }
	public String getIconChecksum() { return iconChecksum; }
	public void setIconChecksum(String iconChecksum) { this.iconChecksum = iconChecksum; }
	public String getTime() { return time; }
	public String getScore() { return score; }

	public static void setAchieveId(NdAppAchieveInfo o, String v) { o.achieveId = v; }
	public static void setName(NdAppAchieveInfo o, String v) { o.name = v; }
	public static void setDescription(NdAppAchieveInfo o, String v) { o.description = v; }
	public static void setAchieved(NdAppAchieveInfo o, boolean v) { o.achieved = v; }
	public static void setInfo(NdAppAchieveInfo o, String v) { o.info = v; }
	public static void setIconChecksum(NdAppAchieveInfo o, String v) { o.iconChecksum = v; }
	public static void setTime(NdAppAchieveInfo o, String v) { o.time = v; }
	public static void setScore(NdAppAchieveInfo o, String v) { o.score = v; }
	public static void setExtra(NdAppAchieveInfo o, String v) { o.extra = v; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(achieveId);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeInt(achieved ? 1 : 0);
		dest.writeString(info);
		dest.writeString(iconChecksum);
		dest.writeString(time);
		dest.writeString(score);
		dest.writeString(extra);
	}
}
