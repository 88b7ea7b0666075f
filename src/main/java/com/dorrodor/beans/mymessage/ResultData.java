/*
 * Holds one message entry as eight String fields with plain getters, setters and a toString for
 * logging.
 */
package com.dorrodor.beans.mymessage;

public class ResultData {

	/**
	 * addTime is kept as text; nothing here parses it into a date.
	 */
	private String addTime;
	private String content;
	private String id;
	private String isDelete;
	/**
	 * isRead and isDelete are Strings, not booleans, so tests on them need equals against the
	 * expected text; a field that was never set is null, so call equals on the literal.
	 */
	private String isRead;
	private String maUserId;
	private String type;
	private String usUserId;

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getMaUserId() {
		return maUserId;
	}

	public String getType() {
		return type;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setMaUserId(String maUserId) {
		this.maUserId = maUserId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Fields print in declaration order, and null fields show as the word null.
		return "ResultData [addTime=" + addTime + ", content=" + content
				+ ", id=" + id + ", isDelete=" + isDelete + ", isRead="
				+ isRead + ", maUserId=" + maUserId + ", type=" + type
				+ ", usUserId=" + usUserId + "]";
	}

}
