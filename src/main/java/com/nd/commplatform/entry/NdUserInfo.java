package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NdUserInfoCreator;

/** A user's full profile as the platform returns it. */
public class NdUserInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdUserInfoCreator();

	private int point;
	private String uin;
	private String checkSum;
	private String trueName;
	private String birthday;
	private String province;
	private NdSex sex;
	private String city;
	private String signature;
	private String emotion;
	private String memo;
	private String phone;
	private String nickName;

	public int getPoint() { return point; }
	public void setPoint(int point) { this.point = point; }
	public void setUin(String uin) { this.uin = uin; }
	public String getTrueName() { return trueName; }
	public void setTrueName(String trueName) { this.trueName = trueName; }
	public String getBirthday() { return birthday; }
	public void setBirthday(String birthday) { this.birthday = birthday; }
	public String getProvince() { return province; }
	public void setProvince(String province) { this.province = province; }
	public void setSex(NdSex sex) { this.sex = sex; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public String getEmotion() { return emotion; }
	public void setEmotion(String emotion) { this.emotion = emotion; }
	public String getMemo() { return memo; }
	public void setMemo(String memo) { this.memo = memo; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setNickName(String nickName) { this.nickName = nickName; }

	public String getUin() { return uin; }
	public String getCheckSum() { return checkSum; }
	public void setCheckSum(String checkSum) { this.checkSum = checkSum; }
	public NdSex getSex() { return sex; }
	public String getNickName() { return nickName; }

	public static void setPointOf(NdUserInfo info, int point) { info.point = point; }
	public static void setUinOf(NdUserInfo info, String uin) { info.uin = uin; }
	public static void setCheckSumOf(NdUserInfo info, String checkSum) { info.checkSum = checkSum; }
	public static void setTrueNameOf(NdUserInfo info, String trueName) { info.trueName = trueName; }
	public static void setBirthdayOf(NdUserInfo info, String birthday) { info.birthday = birthday; }
	public static void setProvinceOf(NdUserInfo info, String province) { info.province = province; }
	public static void setSexOf(NdUserInfo info, NdSex sex) { info.sex = sex; }
	public static void setCityOf(NdUserInfo info, String city) { info.city = city; }
	public static void setSignatureOf(NdUserInfo info, String signature) { info.signature = signature; }
	public static void setEmotionOf(NdUserInfo info, String emotion) { info.emotion = emotion; }
	public static void setMemoOf(NdUserInfo info, String memo) { info.memo = memo; }
	public static void setPhoneOf(NdUserInfo info, String phone) { info.phone = phone; }
	public static void setNickNameOf(NdUserInfo info, String nickName) { info.nickName = nickName; }

	@Override
	public int describeContents() { return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(point);
		dest.writeString(uin);
		dest.writeString(checkSum);
		dest.writeString(trueName);
		dest.writeString(birthday);
		dest.writeString(province);
		dest.writeSerializable(sex);
		dest.writeString(city);
		dest.writeString(signature);
		dest.writeString(emotion);
		dest.writeString(memo);
		dest.writeString(phone);
		dest.writeString(nickName);
	}
}
