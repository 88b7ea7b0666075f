/*
 * Holds one voice post with its counters, lifecycle times, attached files, owning user and
 * comments, filled by setters and read by getters with nothing computed in between. All counters,
 * flags and times are strings, so arithmetic on a value such as countPraise needs parsing by the
 * caller: "12" parsed and incremented gives 13, while a null or non-numeric value would fail to
 * parse. The nested lists are kept by reference and stay null until set.
 */
package com.dorrodor.beans.interaction;

import com.dorrodor.beans.user.UsVoiceFile;

import java.util.List;

/*
 * UsVoice(用户声音)
 */
public class usVoice {

	private String id;//编号

	private String usUserId;//用户编号

	private String title;//标题

	private String content;//描述

	private String local;//声音所发声地方

	/**
	 * The four counters are independent fields; countComment is not tied to the size of
	 * innerListUsVoiceComments, so keeping them consistent is up to whoever sets them.
	 */
	private String countBrowse;//浏览量

	private String countPraise;//点赞次数

	private String countComment;//评论次数

	private String countShare;//分享次数

	/**
	 * status, reportTime and disableTime are stored separately, and nothing here updates one when
	 * another changes.
	 */
	private String status;//状态

	private String addTime;//添加时间

	private String reportTime;//举报时间

	private String disableTime;//禁用时间

	private String isDelete;//是否删除

	/**
	 * isPraise is held on the post alongside the shared counters and is set independently of
	 * countPraise.
	 */
	private String isPraise;//是否已赞过

	private String deleteTime;//删除时间

	private List<UsVoiceFile> innerUsVoiceFiles;//声音文件

	private UsUserMini innerUsUser;//声音所属用户

	private List<UsVoiceComment> innerListUsVoiceComments; //声音评论

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public String getCountBrowse() {
		return countBrowse;
	}

	public String getCountComment() {
		return countComment;
	}

	public String getCountPraise() {
		return countPraise;
	}

	public String getCountShare() {
		return countShare;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getDisableTime() {
		return disableTime;
	}

	public String getId() {
		return id;
	}

	public List<UsVoiceComment> getInnerListUsVoiceComments() {
		return innerListUsVoiceComments;
	}

	public UsUserMini getInnerUsUser() {
		return innerUsUser;
	}

	public List<UsVoiceFile> getInnerUsVoiceFiles() {
		return innerUsVoiceFiles;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getLocal() {
		return local;
	}

	public String getReportTime() {
		return reportTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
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

	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setCountComment(String countComment) {
		this.countComment = countComment;
	}

	public void setCountPraise(String countPraise) {
		this.countPraise = countPraise;
	}

	public void setCountShare(String countShare) {
		this.countShare = countShare;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setDisableTime(String disableTime) {
		this.disableTime = disableTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInnerListUsVoiceComments(
			List<UsVoiceComment> innerListUsVoiceComments) {
		this.innerListUsVoiceComments = innerListUsVoiceComments;
	}

	public void setInnerUsUser(UsUserMini innerUsUser) {
		this.innerUsUser = innerUsUser;
	}

	/**
	 * Each list setter stores the caller's list itself, not a copy, so edits made to it afterward
	 * are visible through the matching getter.
	 */
	public void setInnerUsVoiceFiles(List<UsVoiceFile> innerUsVoiceFiles) {
		this.innerUsVoiceFiles = innerUsVoiceFiles;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUsUserId(String usUserId) {
		this.usUserId = usUserId;
	}

	@Override
	public String toString() {
		// Builds text from every field, so each nested file, user and comment is rendered through
		// its own toString. A post with many comments yields a long string, and unset fields print
		// as "null".
		return "usVoice [id=" + id + ", usUserId=" + usUserId + ", title="
				+ title + ", content=" + content + ", local=" + local
				+ ", countBrowse=" + countBrowse + ", countPraise="
				+ countPraise + ", countComment=" + countComment
				+ ", countShare=" + countShare + ", status=" + status
				+ ", addTime=" + addTime + ", reportTime=" + reportTime
				+ ", disableTime=" + disableTime + ", isDelete=" + isDelete
				+ ", isPraise=" + isPraise + ", deleteTime=" + deleteTime
				+ ", innerUsVoiceFiles=" + innerUsVoiceFiles + ", innerUsUser="
				+ innerUsUser + ", innerListUsVoiceComments="
				+ innerListUsVoiceComments + "]";
	}

}
