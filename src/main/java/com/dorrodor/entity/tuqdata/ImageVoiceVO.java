/*
 * Holds one posting with its author's details, text fields and a list of ImagesVoices media items.
 * TYQResultData wraps one instance of it. The counters for praise, comments and views are strings,
 * so any sum or comparison needs parsing by the caller. The setters store values as given, with no
 * checks.
 */
package com.dorrodor.entity.tuqdata;

import java.util.List;

public class ImageVoiceVO {
	private String oid ;
	private String uid ;  
	private String theme ;          // 主题  
	private String desc ;
	private String local ;          // 地点 
	/**
	 * Counts are text, not numbers, so a missing value stays null rather than 0.
	 */
	private String praiseCount ;    // 赞总数 
	private String commentCount;    // 评论总数 
	private String views;           // 人气总数 
	private String issueTime;       // 发表时间 
	private String id;
	private String headimg;         // 用户头像 
	private String nickname;        // 昵称 
	
	/**
	 * Null until setImagesVoices is called. The setter keeps the caller's list itself, so later
	 * changes to that list show up here.
	 */
	private List<ImagesVoices> imagesVoices;
	public String getCommentCount() {
		return commentCount;
	}
	public String getDesc() {
		return desc;
	}
	public String getHeadimg() {
		return headimg;
	}
	public String getId() {
		return id;
	}
	public List<ImagesVoices> getImagesVoices() {
		return imagesVoices;
	}
	public String getIssueTime() {
		return issueTime;
	}
	public String getLocal() {
		return local;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOid() {
		return oid;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public String getTheme() {
		return theme;
	}
	public String getUid() {
		return uid;
	}
	public String getViews() {
		return views;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImagesVoices(List<ImagesVoices> imagesVoices) {
		this.imagesVoices = imagesVoices;
	}
	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public void setTheme(String theme) {
		this.theme = theme;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setViews(String views) {
		this.views = views;
	}
	
	
	/**
	 * Fields print in alphabetical order. The list is printed through each ImagesVoices element's
	 * own toString.
	 */
	@Override
	public String toString() {
		return "ImageVoiceVO [commentCount=" + commentCount + ", desc=" + desc
				+ ", headimg=" + headimg + ", id=" + id + ", imagesVoices="
				+ imagesVoices + ", issueTime=" + issueTime + ", local="
				+ local + ", nickname=" + nickname + ", oid=" + oid
				+ ", praiseCount=" + praiseCount + ", theme=" + theme
				+ ", uid=" + uid + ", views=" + views + "]";
	}

}
