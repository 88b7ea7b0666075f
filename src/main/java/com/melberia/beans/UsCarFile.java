/*
 * Describes one image of a used car, linked to its car by usCarId. It keeps the file and preview
 * URLs, a type, a name, a sort value, the add time and a delete flag with its time. All ten fields
 * are Strings with plain getters and setters, and toString prints each of them.
 */
package com.melberia.beans;

/**
 * 二手车图片字段
 *
 */
public class UsCarFile {

	private String id;
	private String usCarId;
	private String type;
	private String name;

	private String fileUrl;
	private String previewUrl;
	/**
	 * Held as text, so comparing sort values as Strings would put "10" before "9" unless they are
	 * parsed first.
	 */
	private String sort;
	private String addTime;
	/**
	 * The delete flag and deleteTime are set independently; this class never checks one against
	 * the other.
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
		// Null fields show up as "null" in the output instead of causing an error.
		return "UsCarFile [id=" + id + ", usCarId=" + usCarId + ", type="
				+ type + ", name=" + name + ", fileUrl=" + fileUrl
				+ ", previewUrl=" + previewUrl + ", sort=" + sort
				+ ", addTime=" + addTime + ", isDelete=" + isDelete
				+ ", deleteTime=" + deleteTime + "]";
	}

}
