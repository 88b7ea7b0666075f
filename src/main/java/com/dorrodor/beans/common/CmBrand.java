/*
 * One brand as a plain id, name and icon address with accessors. It does not implement
 * Serializable, so it cannot be put into an Intent as a serializable extra.
 */
package com.dorrodor.beans.common;

/**
 * 品牌
 */
public class CmBrand {
	private String id;
	private String name; // 名称
	private String imageUrl; // 图标

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
