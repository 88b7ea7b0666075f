/*
 * One image entry that pairs an image url with a voice url and several id strings pointing at
 * goods, resource and voice records. It is a single record, not a list; UsVoiceList holds these in
 * its List<InnerUsImageList>. All nine fields are Strings that start null and are only read or
 * replaced through plain accessors.
 */
package com.dorrodor.beans.tyq;

public class InnerUsImageList {
	private String addTime;
	private String description;
	private String id;
	private String imageUrl;
	private String meGoodsId;
	private String usResourceId;
	/**
	 * Independent of usResourceId: setting one never changes the other.
	 */
	private String usResourceId1;
	private String usVoiceId;
	private String voiceUrl;

	/**
	 * Leaves every field null, so callers must null-check any getter result before using it.
	 */
	public InnerUsImageList() {
		super();
	}

	public String getAddTime() {
		return addTime;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMeGoodsId() {
		return meGoodsId;
	}

	public String getUsResourceId() {
		return usResourceId;
	}

	public String getUsResourceId1() {
		return usResourceId1;
	}

	public String getUsVoiceId() {
		return usVoiceId;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMeGoodsId(String meGoodsId) {
		this.meGoodsId = meGoodsId;
	}

	public void setUsResourceId(String usResourceId) {
		this.usResourceId = usResourceId;
	}

	public void setUsResourceId1(String usResourceId1) {
		this.usResourceId1 = usResourceId1;
	}

	public void setUsVoiceId(String usVoiceId) {
		this.usVoiceId = usVoiceId;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	@Override
	public String toString() {
		// Prints all nine fields, with null ones shown as "null". UsVoiceList's toString calls
		// this for each element of its image list.
		return "InnerUsImageList [addTime=" + addTime + ", description="
				+ description + ", id=" + id + ", imageUrl=" + imageUrl
				+ ", meGoodsId=" + meGoodsId + ", usResourceId=" + usResourceId
				+ ", usResourceId1=" + usResourceId1 + ", usVoiceId="
				+ usVoiceId + ", voiceUrl=" + voiceUrl + "]";
	}

}
