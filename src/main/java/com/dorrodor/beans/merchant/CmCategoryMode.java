/*
 * One category node that holds its own children of the same type, so categories form a tree of any
 * depth. Every node is Serializable, so a whole tree can be passed as an extra.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;
import java.util.List;

/**
 * 生活圈分类, 带子分类
 */
public class CmCategoryMode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String imageUrl;
	/**
	 * May be null when never set, so code that walks the tree should check for null before
	 * iterating.
	 */
	private List<CmCategoryMode> childCategoryList; // 子分类

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List<CmCategoryMode> getChildCategoryList() {
		return childCategoryList;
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

	public void setChildCategoryList(List<CmCategoryMode> childCategoryList) {
		this.childCategoryList = childCategoryList;
	}
}
