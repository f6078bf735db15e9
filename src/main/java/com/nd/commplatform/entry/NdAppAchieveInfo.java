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

	public String a() { return achieveId; }
	public String b() { return name; }
	public String c() { return description; }
	public boolean d() { return achieved; }
	public String e() { return info; }
	public String f() { return iconChecksum; }
	public void f(String iconChecksum) { this.iconChecksum = iconChecksum; }
	public String g() { return time; }
	public String h() { return score; }

	public static void a(NdAppAchieveInfo o, String v) { o.achieveId = v; }
	public static void b(NdAppAchieveInfo o, String v) { o.name = v; }
	public static void c(NdAppAchieveInfo o, String v) { o.description = v; }
	public static void a(NdAppAchieveInfo o, boolean v) { o.achieved = v; }
	public static void d(NdAppAchieveInfo o, String v) { o.info = v; }
	public static void e(NdAppAchieveInfo o, String v) { o.iconChecksum = v; }
	public static void f(NdAppAchieveInfo o, String v) { o.time = v; }
	public static void g(NdAppAchieveInfo o, String v) { o.score = v; }
	public static void h(NdAppAchieveInfo o, String v) { o.extra = v; }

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
