/*
 * One comment on a compere record that also carries copies of the author's nickname and heading.
 * Unlike the other beans in this package, the id-like fields and isDelete are boxed Integers,
 * while times and text are Strings. All fields start null, so unboxing a getter result, as in int
 * id = getId(), throws NullPointerException when the field was never set.
 */
package com.dorrodor.beans.user;

public class UsCompereComment {
	private String addTime;
	private String content;
	private String deleteTime;
	/**
	 * Boxed rather than int so that "not set" can be null, which means callers must check before
	 * unboxing.
	 */
	private Integer id;
	/**
	 * Held as an Integer here, while the sibling beans UsCart, UsCollect and the comment classes
	 * keep isDelete as a String.
	 */
	private Integer isDelete;
	private Integer meCompereId;
	private String usUserHeading;
	private Integer usUserId;
	private String usUserNickname;

	public UsCompereComment() {
		super();
	}

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public Integer getId() {
		return id;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public Integer getMeCompereId() {
		return meCompereId;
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

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeCompereId(Integer meCompereId) {
		this.meCompereId = meCompereId;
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

	@Override
	public String toString() {
		// Prints ids first and the copied author fields last. Null Integers show as "null".
		return "UsCompereComment [id=" + id + ", meCompereId=" + meCompereId
				+ ", usUserId=" + usUserId + ", content=" + content
				+ ", addTime=" + addTime + ", isDelete=" + isDelete
				+ ", deleteTime=" + deleteTime + ", usUserNickname="
				+ usUserNickname + ", usUserHeading=" + usUserHeading + "]";
	}

}
