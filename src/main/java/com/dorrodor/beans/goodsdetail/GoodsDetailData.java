/*
 * Groups one merchant, one goods item and a list of further goods into a single holder. The holder
 * is filled through setters and read back through getters, with no checks or copying between them.
 */
package com.dorrodor.beans.goodsdetail;

import com.dorrodor.beans.merchant.MeGoods;
import com.dorrodor.beans.merchant.MeMerchant;

import java.util.List;

/**
 * Data实体类
 * 
 *
 */
public class GoodsDetailData {
	private MeMerchant   meMerchant;    //商店
	private MeGoods      meGoods;       //单个商品
	private List<MeGoods> innerListGoods;//推荐商品   
	
	
	//==================getter,setter=====================
	public List<MeGoods> getInnerListGoods() {
		return innerListGoods;
	}
	public MeGoods getMeGoods() {
		return meGoods;
	}
	public MeMerchant getMeMerchant() {
		return meMerchant;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getInnerListGoods; null is accepted and returned as null.
	 */
	public void setInnerListGoods(List<MeGoods> innerListGoods) {
		this.innerListGoods = innerListGoods;
	}
	public void setMeGoods(MeGoods meGoods) {
		this.meGoods = meGoods;
	}
	public void setMeMerchant(MeMerchant meMerchant) {
		this.meMerchant = meMerchant;
	}
	@Override
	public String toString() {
		return "GoodsDetailData [meMerchant=" + meMerchant + ", meGoods="
				+ meGoods + ", innerListGoods=" + innerListGoods + "]";
	}

	

	
}
