package com.dorrodor.beans.common;

import java.io.Serializable;

/**
 * 商圈
 * itemValue is sent back to the server, itemTitle is shown.
 */
public class BusinessArea implements Serializable {
	private static final long serialVersionUID = 1L;
	private String itemTitle;
	private String itemValue;

	public String getItemTitle() {
		return itemTitle;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
}
