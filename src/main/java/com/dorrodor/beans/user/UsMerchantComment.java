/*
 * One comment on a merchant, which may reply to another comment through parentId and to a user
 * through replyUserId and replyUserNickname. It carries an optional UsUserMini author summary and
 * a reply counter kept as text. Fields start null and change only through setters; nothing keeps
 * the ids, nickname, or counter consistent with each other. Being Serializable, it needs
 * UsUserMini to be serializable whenever innerUserMini is set and the object is written out.
 */
package com.dorrodor.beans.user;

import com.dorrodor.beans.interaction.UsUserMini;

import java.io.Serializable;

public class UsMerchantComment implements Serializable {
	/**
	 * Fixed at 1. Changing it breaks reading back instances serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String addTime;
	private String content;
	/**
	 * Reply count as text. It is not updated here when replies are added, so callers must parse
	 * and maintain it themselves.
	 */
	private String countReply;
	private String deleteTime;
	private String id;
	private UsUserMini innerUserMini;
	private String isDelete;
	private String meMerchantId;
	/**
	 * The link to a parent comment is just a string. This class does not check that the parent
	 * exists.
	 */
	private String parentId;
	/**
	 * replyUserId and replyUserNickname are set separately. A nickname can be stale or null while
	 * the id is set.
	 */
	private String replyUserId;
	private String replyUserNickname;
	private String usUserId;

	public UsMerchantComment() {
		super();
	}

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getCountReply() {
		return countReply;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getId() {
		return id;
	}

	public UsUserMini getInnerUserMini() {
		return innerUserMini;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getMeMerchantId() {
		return meMerchantId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public String getReplyUserNickname() {
		return replyUserNickname;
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

	public void setCountReply(String countReply) {
		this.countReply = countReply;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInnerUserMini(UsUserMini innerUserMini) {
		this.innerUserMini = innerUserMini;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public void setReplyUserNickname(String replyUserNickname) {
		this.replyUserNickname = replyUserNickname;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Prints ids and reply target first, then content, times, innerUserMini through its own
		// toString, and countReply last.
		return "UsMerchantComment [id=" + id + ", parentId=" + parentId
				+ ", usUserId=" + usUserId + ", replyUserId=" + replyUserId
				+ ", replyUserNickname=" + replyUserNickname
				+ ", meMerchantId=" + meMerchantId + ", content=" + content
				+ ", addTime=" + addTime + ", isDelete=" + isDelete + ", deleteTime=" + deleteTime
				+ ", innerUserMini=" + innerUserMini + ", countReply="
				+ countReply + "]";
	}

}
