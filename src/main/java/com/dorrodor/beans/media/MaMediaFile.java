/*
 * Records one file that belongs to a media outlet and is linked back through maMediaId. Its name,
 * path and deletion state are held as text.
 */
package com.dorrodor.beans.media;

/**
 * 媒体多媒体文件资源 
 * 
 *
 */
public class MaMediaFile {
	 private String id;//编号
	 private String type;//类型
	 /**
	  * maMediaId is a String here, while MeCompere keeps its maMediaId as an Integer.
	  */
	 private String maMediaId;//媒体编号
	 private String name;//文件名称
	 private String fileUrl;//文件路径
	 private String addTime;//添加时间
	 /**
	  * isDelete and deleteTime are independent; setting one does not change the other.
	  */
	 private String isDelete;//是否删除
	 private String deleteTime;//删除时间
	public String getId() {
		return id;
	}
	public String getType() {
		return type;
	}
	public String getMaMediaId() {
		return maMediaId;
	}
	public String getName() {
		return name;
	}
	public String getFileUrl() {
		return fileUrl;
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
	public void setId(String id) {
		this.id = id;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setMaMediaId(String maMediaId) {
		this.maMediaId = maMediaId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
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
	@Override
	public String toString() {
		// The text lists id, type, maMediaId, name and the time and deletion fields but leaves out
		// fileUrl, so a file's path does not appear when the bean is printed.
		return "MaMediaFile [id=" + id + ", type=" + type + ", maMediaId="
				+ maMediaId + ", name=" + name + ", addTime=" + addTime
				+ ", isDelete=" + isDelete + ", deleteTime=" + deleteTime + "]";
	}
	 
	

}
