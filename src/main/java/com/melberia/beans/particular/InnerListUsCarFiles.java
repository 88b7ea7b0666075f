/*
 * Describes one file entry tied to a record through usCarId, carrying a file URL, a preview URL
 * and bookkeeping fields. Every property is a String with a plain getter and setter and no checks,
 * and toString lists all ten fields.
 */
package com.melberia.beans.particular;

public class InnerListUsCarFiles {

	private String id;
	private String usCarId;
	private String type;
	private String name;
	private String fileUrl;
	private String previewUrl;
	/**
	 * sort is a string, so ordering entries by it compares text: "10" sorts before "9" unless the
	 * values are parsed to numbers first.
	 */
	private String sort;
	private String addTime;
	/**
	 * isDelete and deleteTime are independent strings; setting one never touches the other, so
	 * nothing keeps them consistent.
	 */
	private String isDelete;
	private String deleteTime;
	
	public String getAddTime() {
		return addTime;
	}
	public String getDeleteTime() {
		return deleteTime;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public String getId() {
		return id;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public String getName() {
		return name;
	}
	public String getPreviewUrl() {
		return previewUrl;
	}
	public String getSort() {
		return sort;
	}
	public String getType() {
		return type;
	}
	public String getUsCarId() {
		return usCarId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsCarId(String usCarId) {
		this.usCarId = usCarId;
	}

	@Override
	public String toString() {
		return "InnerListUsCarFiles [id=" + id + ", usCarId=" + usCarId
				+ ", type=" + type + ", name=" + name + ", fileUrl=" + fileUrl
				+ ", previewUrl=" + previewUrl + ", sort=" + sort
				+ ", addTime=" + addTime + ", isDelete=" + isDelete
				+ ", deleteTime=" + deleteTime + "]";
	}
	
}
