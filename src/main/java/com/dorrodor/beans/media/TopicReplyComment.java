/*
 * Mutable bean for one comment record tied by meGambitId to a topic, carrying the author id,
 * nickname and heading text, the content, a delete flag, and add and delete times as Date objects.
 * Unlike the other beans here it has no toString, so printing one shows only Object's
 * class-and-hash form.
 */
package com.dorrodor.beans.media;

import java.util.Date;

public class TopicReplyComment {
	private Integer id;
	private Integer meGambitId;
	/**
	 * parentId is a String while id is an Integer, so relating the two needs a conversion, because
	 * Integer.valueOf(5).equals("5") is false.
	 */
	private String parentId;
	private Integer usUserId;
	private String content;
	/**
	 * Date is mutable and both accessors pass the same instance through, so changing a returned
	 * Date also changes this record.
	 */
	private Date addTime;
	private Integer isDelete;
	private Date deleteTime;
	private String usUserNickname;
	private String usUserHeading;

	public Date getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public Date getDeleteTime() {
		return deleteTime;
	}

	public Integer getId() {
		return id;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public Integer getMeGambitId() {
		return meGambitId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getUsUserHeading() {
		return usUserHeading;
	}

	public Integer getUsUserId() {
		return usUserId;
	}

	public String getUsUserNickname() {
		return usUserNickname;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeleteTime(Date deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeGambitId(Integer meGambitId) {
		this.meGambitId = meGambitId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setUsUserHeading(String usUserHeading) {
		this.usUserHeading = usUserHeading;
	}

	public void setUsUserId(Integer usUserId) {
		this.usUserId = usUserId;
	}

	public void setUsUserNickname(String usUserNickname) {
		this.usUserNickname = usUserNickname;
	}

}
