/*
 * Holds one gambit item of a media outlet with its text, image, counter and deletion state, plus a
 * readable type label, nested gambits of the same class and a list of comments. Everything is set
 * and read directly; nothing in the class derives typeZH from type or counts anything.
 */
package com.dorrodor.beans.media;

import java.util.List;

/**
 * 点子
 *
 */
public class MeGambit {
	private String id;//编号
	
	private String type;//类型
	
	private String maMediaId;//媒体编号
	
	private String title;//标题
	
	private String content;//内容
	
	private String imageUrl;//图片
	
	/**
	 * countBrowse is text, so a caller must parse it before adding to it: "7" parsed and
	 * incremented becomes 8.
	 */
	private String countBrowse;//浏览量
	
	private String addTime;//添加时间
	
	/**
	 * isDelete and deleteTime are kept apart, and neither updates the other.
	 */
	private String isDelete;//是否删除
	
	private String deleteTime;//删除时间
	
	private String typeZH;//点子类型中文
	
	/**
	 * The class refers to itself here, so gambits can nest to any depth; the list is stored by
	 * reference and may be null.
	 */
	private List<MeGambit> innerMegambitList;//内嵌的点子
	
	private List<UsGambitComment> innerUsGambitCommentList;//内嵌的聊天室

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getMaMediaId() {
		return maMediaId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getCountBrowse() {
		return countBrowse;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public String getTypeZH() {
		return typeZH;
	}

	public List<MeGambit> getInnerMegambitList() {
		return innerMegambitList;
	}

	public List<UsGambitComment> getInnerUsGambitCommentList() {
		return innerUsGambitCommentList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMaMediaId(String maMediaId) {
		this.maMediaId = maMediaId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCountBrowse(String countBrowse) {
		this.countBrowse = countBrowse;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setTypeZH(String typeZH) {
		this.typeZH = typeZH;
	}

	public void setInnerMegambitList(List<MeGambit> innerMegambitList) {
		this.innerMegambitList = innerMegambitList;
	}

	public void setInnerUsGambitCommentList(
			List<UsGambitComment> innerUsGambitCommentList) {
		this.innerUsGambitCommentList = innerUsGambitCommentList;
	}

	@Override
	public String toString() {
		// Each nested gambit is printed through this same method, so the text grows with nesting
		// depth. A gambit reachable from its own list would recurse until the stack overflows.
		return "MeGambit [id=" + id + ", type=" + type + ", maMediaId="
				+ maMediaId + ", title=" + title + ", content=" + content
				+ ", imageUrl=" + imageUrl + ", countBrowse=" + countBrowse
				+ ", addTime=" + addTime + ", isDelete=" + isDelete
				+ ", deleteTime=" + deleteTime + ", typeZH=" + typeZH
				+ ", innerMegambitList=" + innerMegambitList
				+ ", innerUsGambitCommentList=" + innerUsGambitCommentList
				+ "]";
	}

}
