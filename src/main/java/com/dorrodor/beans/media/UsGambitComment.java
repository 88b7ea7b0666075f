/*
 * Mutable bean for a comment record in which every field is a String, including the ids, the
 * delete flag and the timestamps. Its getters and setters store and return values unchanged.
 */
package com.dorrodor.beans.media;

public class UsGambitComment {

	/**
	 * Because id and isDelete are Strings, they must be compared with equals rather than ==, which
	 * checks identity: new String("1") == "1" is false.
	 */
	private String id;
	private String meGambitId;// 软文ID
	private String usUserId;// 用户ID
	private String content;// 内容
	private String addTime;// 添加时间
	private String isDelete;// 删除狀態
	private String deleteTime;// 删除时间
	private String usUserNickname;// 用户名
	private String usUserHeading;// 用户头像

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getId() {
		return id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getMeGambitId() {
		return meGambitId;
	}

	public String getUsUserHeading() {
		return usUserHeading;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public String getUsUserNickname() {
		return usUserNickname;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeGambitId(String meGambitId) {
		this.meGambitId = meGambitId;
	}

	public void setUsUserHeading(String usUserHeading) {
		this.usUserHeading = usUserHeading;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	public void setUsUserNickname(String usUserNickname) {
		this.usUserNickname = usUserNickname;
	}

	@Override
	public String toString() {
		// Prints every field except usUserHeading, so that value never appears in text built from
		// this method. Null fields print as the text null.
		return "UsGambitComment [id=" + id + ", meGambitId=" + meGambitId + ", usUserId=" + usUserId + ", content="
				+ content + ", addTime=" + addTime + ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", usUserNickname=" + usUserNickname + "]";
	}

}
