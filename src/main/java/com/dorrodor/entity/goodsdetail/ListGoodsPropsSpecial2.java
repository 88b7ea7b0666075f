package com.dorrodor.entity.goodsdetail;

/**
 * ListGoodsPropsSpecial2 = 规格. Nothing reads its members, so it has none.
 */
public class ListGoodsPropsSpecial2 {
}
