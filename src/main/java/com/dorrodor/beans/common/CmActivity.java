/*
 * Carries one activity as the server describes it, with its sign-up form and its pictures as
 * nested objects. It is Serializable, so it can be passed whole between screens in an Intent or
 * Bundle. That works only because the nested CmActivityApply and CmActivityFile are Serializable
 * too, as they are here, and only when the list object is of a serializable kind.
 */
package com.dorrodor.beans.common;

import java.io.Serializable;
import java.util.List;

/**
 * 活动
 * Every field is text as the server sends it; type, isCollect and isApply hold digits ("0" means no).
 */
public class CmActivity implements Serializable {
	/**
	 * Fixed at 1, so forms written earlier can still be read after fields are added. Change it
	 * only if old forms must be refused.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name; // 名称
	private String type; // 类型
	private String imageUrl; // 图片
	private String content; // 内容
	/**
	 * Start and end times stay text, so any ordering or comparison needs parsing by the caller.
	 */
	private String startTime; // 开始时间
	private String endTime; // 结束时间
	/**
	 * The browse count is text as well; parse it before doing any arithmetic.
	 */
	private String countBrowse; // 浏览量
	private String isCollect; // 是否收藏
	private String isApply; // 是否参加
	private CmActivityApply innerActivity; // 报名表
	private List<CmActivityFile> innerListCmActivityFiles; // 活动图片

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContent() {
		return content;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getCountBrowse() {
		return countBrowse;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public String getIsApply() {
		return isApply;
	}

	public CmActivityApply getInnerActivity() {
		return innerActivity;
	}

	public List<CmActivityFile> getInnerListCmActivityFiles() {
		return innerListCmActivityFiles;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsApply(String isApply) {
		this.isApply = isApply;
	}

	public void setInnerActivity(CmActivityApply innerActivity) {
		this.innerActivity = innerActivity;
	}

	public void setInnerListCmActivityFiles(List<CmActivityFile> innerListCmActivityFiles) {
		this.innerListCmActivityFiles = innerListCmActivityFiles;
	}
}
