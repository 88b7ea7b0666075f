/*
 * Serializable title/value pair of strings, held as entries of LifeListBean's livingAreaSortList.
 * The accessors store and return both strings unchanged, and toString prints both.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

/**
 * 生活圈位置项
 */
public class LivingArea implements Serializable {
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

	@Override
	public String toString() {
		return "LivingArea [itemTitle=" + itemTitle + ", itemValue=" + itemValue + "]";
	}

}
