/*
 * Mutable holder for one list row that is either a section header or an ordinary item, chosen by
 * type, with a text label, two position numbers and an arbitrary attached entity. Every member is
 * a plain getter or setter, and no value is checked.
 */
package com.dorrodor.beans.pinned;

public class PinnedSectionItem {
	/**
	 * 如果是段落，则type为1
	 */
	public static final int SECTION = 1;
	/**
	 * 如果是列表，则type为0
	 */
	public static final int ITEM = 0;
	/**
	 * Meant to hold SECTION (1) or ITEM (0), but the setter accepts any int. An instance from the
	 * no-arg constructor starts at 0, which reads as ITEM.
	 */
	private int type;
	private String text;
	private int sectionPosition;
	private int listPosition;
	/**
	 * Declared as Object, so callers must cast it back to the type they stored.
	 */
	private Object entity;
	private int sourceType;

	public PinnedSectionItem() {
		super();
	}

	public PinnedSectionItem(int type, String text) {
		super();
		this.type = type;
		this.text = text;
	}

	public Object getEntity() {
		return entity;
	}

	public int getListPosition() {
		return listPosition;
	}

	public int getSectionPosition() {
		return sectionPosition;
	}

	public int getSourceType() {
		return sourceType;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints all six fields. A null text or entity appears as "null", and entity is rendered
		// through its own toString.
		return "PinnedSectionItem [type=" + type + ", text=" + text
				+ ", sectionPosition=" + sectionPosition + ", listPosition="
				+ listPosition + ", entity=" + entity + ", sourceType="
				+ sourceType + "]";
	}

}
