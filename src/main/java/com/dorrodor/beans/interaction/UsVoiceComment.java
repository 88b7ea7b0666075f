/*
 * Holds one comment on a voice post together with a summary record of the user; every field is set
 * and read directly, with nothing derived or checked. Identifiers, flags and times are all kept as
 * text, so callers parse or compare them themselves.
 */
package com.dorrodor.beans.interaction;

/*
 * 用户声音评论
 */
public class UsVoiceComment {

	private String id;//编号

	/**
	 * parentId and hierarchy are stored as given; nothing here links a comment to its parent or
	 * checks that the two values agree.
	 */
	private String parentId;//父级编号

	private String usUserId;//用户编号

	private String usVoiceId;//声音编号

	private String hierarchy;//层级

	private String comment;//评论

	private String addTime;//添加时间

	private String isDelete;//是否删除

	private String deleteTime;//删除时间

	/**
	 * Filled separately from usUserId; the class does not check that this user record matches that
	 * id.
	 */
	private UsUserMini innerUsUser;//用户信息

	public String getAddTime() {
		return addTime;
	}

	public String getComment() {
		return comment;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getHierarchy() {
		return hierarchy;
	}

	public String getId() {
		return id;
	}

	public UsUserMini getInnerUsUser() {
		return innerUsUser;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getParentId() {
		return parentId;
	}

	public String getUsUserId() {
		return usUserId;
	}

	public String getUsVoiceId() {
		return usVoiceId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setHierarchy(String hierarchy) {
		this.hierarchy = hierarchy;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInnerUsUser(UsUserMini innerUsUser) {
		this.innerUsUser = innerUsUser;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	public void setUsVoiceId(String usVoiceId) {
		this.usVoiceId = usVoiceId;
	}

	@Override
	public String toString() {
		// Concatenation prints any unset field as "null", and innerUsUser is rendered through its
		// own toString.
		return "UsVoiceComment [id=" + id + ", parentId=" + parentId
				+ ", usUserId=" + usUserId + ", usVoiceId=" + usVoiceId
				+ ", hierarchy=" + hierarchy + ", comment=" + comment
				+ ", addTime=" + addTime + ", isDelete=" + isDelete
				+ ", deleteTime=" + deleteTime + ", innerUsUser=" + innerUsUser
				+ "]";
	}

}
