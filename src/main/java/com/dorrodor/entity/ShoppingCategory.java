/*
 * Holds one shopping category as ten mutable fields, four strings and six ints, each with a plain
 * getter and setter. Nothing here checks or links fields to each other, so an unset string reads
 * as null and an unset int as 0.
 */
package com.dorrodor.entity;

public class ShoppingCategory {

	private String categoryColor;
	private String categoryDesc;
	/**
	 * categoryDisplayorder and categoryFixed are plain ints with no range check, so their setters
	 * accept any value, negatives included.
	 */
	private int categoryDisplayorder;
	private int categoryFixed;
	private String categoryIcon;
	private int categoryId;
	private int categoryLevel;
	private String categoryName;
	private int categoryStatus;
	/**
	 * categoryUpid is an int like categoryId, but the class keeps no link between the two; setting
	 * one never changes or checks the other, so any relation between categories is up to whoever
	 * fills them.
	 */
	private int categoryUpid;

	public String getCategoryColor() {
		return categoryColor;
	}

	public String getCategoryDesc() {
		return categoryDesc;
	}

	public int getCategoryDisplayorder() {
		return categoryDisplayorder;
	}

	public int getCategoryFixed() {
		return categoryFixed;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getCategoryLevel() {
		return categoryLevel;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public int getCategoryStatus() {
		return categoryStatus;
	}

	public int getCategoryUpid() {
		return categoryUpid;
	}

	public void setCategoryColor(String categoryColor) {
		this.categoryColor = categoryColor;
	}

	public void setCategoryDesc(String categoryDesc) {
		this.categoryDesc = categoryDesc;
	}

	public void setCategoryDisplayorder(int categoryDisplayorder) {
		this.categoryDisplayorder = categoryDisplayorder;
	}

	public void setCategoryFixed(int categoryFixed) {
		this.categoryFixed = categoryFixed;
	}

	public void setCategoryIcon(String categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCategoryStatus(int categoryStatus) {
		this.categoryStatus = categoryStatus;
	}

	public void setCategoryUpid(int categoryUpid) {
		this.categoryUpid = categoryUpid;
	}

	@Override
	public String toString() {
		// toString starts with categoryId and categoryName rather than following the declaration
		// order; a null string field prints as the text "null" instead of failing.
		return "ShoppingCategory [categoryId=" + categoryId
				+ ", categoryName=" + categoryName + ", categoryIcon="
				+ categoryIcon + ", categoryColor=" + categoryColor
				+ ", categoryDesc=" + categoryDesc + ", categoryDisplayorder="
				+ categoryDisplayorder + ", categoryFixed=" + categoryFixed
				+ ", categoryLevel=" + categoryLevel + ", categoryStatus="
				+ categoryStatus + ", categoryUpid=" + categoryUpid + "]";
	}

}
