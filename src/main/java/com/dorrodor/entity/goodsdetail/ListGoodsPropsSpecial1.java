/*
 * Holds one spec entry pairing a color with a count, both kept as text, as listed in
 * GoodsDetailData.
 */
package com.dorrodor.entity.goodsdetail;

/**
 * ListGoodsPropsSpecial1 = 规格
 */
public class ListGoodsPropsSpecial1 {
	/**
	 * Public field, so direct writes and setColor change the same value.
	 */
	public String color;
	private String count;
	public String getColor() {
		return color;
	}
	public String getCount() {
		return count;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setCount(String count) {
		this.count = count;
	}
	@Override
	public String toString() {
		return "ListGoodsPropsSpecial1 [color=" + color + ", count=" + count
				+ "]";
	}
	
	
}
