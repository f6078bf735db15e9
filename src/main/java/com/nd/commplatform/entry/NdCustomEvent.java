package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CustomEventCreator;

/**
 * An event of the application: its time, type, title and content, and its count; passed in a
 * Parcel (read by CustomEventCreator in this order).
 */
public class NdCustomEvent implements Parcelable {
	public static final Parcelable.Creator<NdCustomEvent> CREATOR = new CustomEventCreator();

	private long time;
	private String type;
	private String title;
	private String content;
	private int count;

	public static void setTime(NdCustomEvent event, long time) {
		event.time = time;
	}

	public static void setType(NdCustomEvent event, String type) {
		event.type = type;
	}

	public static void setTitle(NdCustomEvent event, String title) {
		event.title = title;
	}

	public static void setContent(NdCustomEvent event, String content) {
		event.content = content;
	}

	public static void setCount(NdCustomEvent event, int count) {
		event.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(time);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeInt(count);
	}
}
