package com.dorrodor.ui.adapter.goodsdetail;

import android.content.Context;

import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.ui.adapter.home.AissGoodsAdapter;

import java.util.List;

/**
 * Recommended goods grid on the goods detail page: picture, name and price, as AissGoodsAdapter.
 */
public class RecommenedGoodAdapter extends AissGoodsAdapter {

	public RecommenedGoodAdapter(List<MeGoods> list, Context context) {
		super(list, context);
	}
}
