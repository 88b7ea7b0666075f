package com.dorrodor.entity.goodsdetail;

/**
 * GoodsBrand = 品牌. Nothing reads its members, so it has none.
 */
public class GoodsBrand {
}
