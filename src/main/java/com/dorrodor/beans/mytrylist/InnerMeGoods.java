package com.dorrodor.beans.mytrylist;

/**
 * The goods of one try-list entry. Nothing reads its members, so it has none.
 */
public class InnerMeGoods {
}
