/*
 * Pairs one MeMerchant with one MeGoodsTry; either may be null, and nothing checks that the try's
 * Integer meMerchantId matches the merchant's String id.
 */
package com.dorrodor.beans.merchant;

import java.io.Serializable;

public class TryDetailBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private MeMerchant meMerchant;
	private MeGoodsTry meGoodsTry;
	
	public MeGoodsTry getMeGoodsTry() {
		return meGoodsTry;
	}
	public MeMerchant getMeMerchant() {
		return meMerchant;
	}
	public void setMeGoodsTry(MeGoodsTry meGoodsTry) {
		this.meGoodsTry = meGoodsTry;
	}
	public void setMeMerchant(MeMerchant meMerchant) {
		this.meMerchant = meMerchant;
	}
	@Override
	public String toString() {
		return "TryDetailBean [meMerchant=" + meMerchant + ", meGoodsTry=" + meGoodsTry + "]";
	}
	
}
