/*
 * Holds one file entry for a merchant as nine String fields with plain getters and setters, and
 * serves as the element type of the file list in MeMerchant. Nothing validates the URLs or checks
 * that meMerchantId matches the merchant whose list holds the entry.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

public class MeMerchantFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The owning merchant is named only by this String id; setting it does not add the file to any
	 * MeMerchant list, and adding the file to a list does not set it.
	 */
	private String meMerchantId;
	private String type;
	private String name;
	private String fileUrl;
	private String previewUrl;
	private String addTime;
	/**
	 * The delete flag and delete time are separate strings that no code here keeps consistent with
	 * each other.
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

	public String getMeMerchantId() {
		return meMerchantId;
	}

	public String getName() {
		return name;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public String getType() {
		return type;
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

	public void setMeMerchantId(String meMerchantId) {
		this.meMerchantId = meMerchantId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "MeMerchantFile [id=" + id + ", meMerchantId=" + meMerchantId + ", type=" + type + ", name=" + name
				+ ", fileUrl=" + fileUrl + ", previewUrl=" + previewUrl + ", addTime=" + addTime + ", isDelete="
				+ isDelete + ", deleteTime=" + deleteTime + "]";
	}

}
