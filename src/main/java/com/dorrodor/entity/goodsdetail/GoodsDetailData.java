/*
 * Groups the parts of one goods detail: a Goods, a GoodsBrand and two spec lists. The setters
 * store the given references directly, so a caller that later changes a list it passed in also
 * changes what this object holds. Any part that was never set stays null.
 */
package com.dorrodor.entity.goodsdetail;

import java.util.List;

/**
 * GoodsDetailData = 商品详情
 */
public class GoodsDetailData {
	private GoodsBrand goodsBrand;
	private Goods goods;
	/**
	 * This list is also a public field, so assigning it directly and calling the setter change the
	 * same reference.
	 */
	public List<ListGoodsPropsSpecial1> listGoodsPropsSpecial1;
	private List<ListGoodsPropsSpecial2> listGoodsPropsSpecial2;
	
	
	public Goods getGoods() {
		return goods;
	}
	public GoodsBrand getGoodsBrand() {
		return goodsBrand;
	}
	public List<ListGoodsPropsSpecial1> getListGoodsPropsSpecial1() {
		return listGoodsPropsSpecial1;
	}
	public List<ListGoodsPropsSpecial2> getListGoodsPropsSpecial2() {
		return listGoodsPropsSpecial2;
	}
	public void setGoods(Goods goods) {
		this.goods = goods;
	}
	public void setGoodsBrand(GoodsBrand goodsBrand) {
		this.goodsBrand = goodsBrand;
	}
	public void setListGoodsPropsSpecial1(
			List<ListGoodsPropsSpecial1> listGoodsPropsSpecial1) {
		this.listGoodsPropsSpecial1 = listGoodsPropsSpecial1;
	}
	public void setListGoodsPropsSpecial2(
			List<ListGoodsPropsSpecial2> listGoodsPropsSpecial2) {
		this.listGoodsPropsSpecial2 = listGoodsPropsSpecial2;
	}
	/**
	 * Output nests each part's own toString, so the printed form depends on those classes and
	 * shows "null" for unset parts.
	 */
	@Override
	public String toString() {
		return "GoodsDetailData [goodsBrand=" + goodsBrand + ", goods="
				+ goods + ", listGoodsPropsSpecial1=" + listGoodsPropsSpecial1
				+ ", listGoodsPropsSpecial2=" + listGoodsPropsSpecial2 + "]";
	}
	
}
