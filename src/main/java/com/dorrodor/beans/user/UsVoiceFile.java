/*
 * Describes one file belonging to a voice entry, linked by usVoiceId, with a name, file and cover
 * URLs, a duration, a description and an add time. It is a serializable bean whose accessors store
 * and return values unchanged.
 */
package com.dorrodor.beans.user;

import java.io.Serializable;

/**
 * 语音相关的文件
 */
public class UsVoiceFile implements Serializable{
	private static final long serialVersionUID = 9L;
	private String id;// id
	/**
	 * type is a primitive int, so an unset instance reports 0 and can never hold null.
	 */
	private int type;// 类型
	private String usVoiceId;// 语音ID
	private String name;// 文件名
	private String fileUrl;// 文件路径
	private String previewUrl;// 封面路径
	/**
	 * timeLength is kept as a String, so a caller that sums or compares durations must parse it
	 * first.
	 */
	private String timeLength;// 语音的时间长度
	private String description;// 文件描述
	private String addTime;// 添加时间
	public String getAddTime() {
		return addTime;
	}
	public String getDescription() {
		return description;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPreviewUrl() {
		return previewUrl;
	}
	public String getTimeLength() {
		return timeLength;
	}
	public int getType() {
		return type;
	}
	public String getUsVoiceId() {
		return usVoiceId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUsVoiceId(String usVoiceId) {
		this.usVoiceId = usVoiceId;
	}
	@Override
	public String toString() {
		// A fresh instance prints "UsVoiceFile [id=null, type=0, usVoiceId=null, ...", with unset
		// Strings rendered as "null".
		return "UsVoiceFile [id=" + id + ", type=" + type + ", usVoiceId=" + usVoiceId + ", name=" + name
				+ ", fileUrl=" + fileUrl + ", previewUrl=" + previewUrl + ", timeLength=" + timeLength + ", description="
				+ description + ", addTime=" + addTime + "]";
	} 
}
