/*
 * User info with an added remark string that starts empty and can be copied with clone.
 */
package com.nd.commplatform.userlist;

import com.nd.commplatform.entry.NdUserInfo;

public class RemarkUserInfo extends NdUserInfo implements Cloneable {
	public RemarkUserInfo() {
		remark = "";
	}
	public String getRemark() {
		return this.remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public Object clone() {
		// Builds a new instance through setters rather than Object.clone. Only the fields set
		// below carry over, the remark included; any other inherited state keeps the defaults of a
		// new instance.
		RemarkUserInfo o = null;
		o = new RemarkUserInfo();
		o.setCheckSum(this.getCheckSum());
		o.setBirthday(this.getBirthday());
		o.setSex(this.getSex());
		o.setCity(this.getCity());
		o.setTrueName(this.getTrueName());
		o.setPoint(this.getPoint());
		o.setProvince(this.getProvince());
		o.setSignature(this.getSignature());
		o.setEmotion(this.getEmotion());
		o.setRemark(this.getRemark());
		o.setMemo(this.getMemo());
		o.setPhone(this.getPhone());
		o.setNickName(this.getNickName());
		
		return o;
	}
	private String remark;
	
}
