/*
 * Pairs one MeGoodsTryBean with one MeMerchantBean; both start null, setters store references, and
 * toString prints meMerchant before meGoodsTry, the reverse of field order.
 */
package com.dorrodor.beans.mytry;

public class ResultData {

	private MeGoodsTryBean meGoodsTry;
	private MeMerchantBean meMerchant;

	public MeGoodsTryBean getMeGoodsTry() {
		return meGoodsTry;
	}

	public MeMerchantBean getMeMerchant() {
		return meMerchant;
	}

	public void setMeGoodsTry(MeGoodsTryBean meGoodsTry) {
		this.meGoodsTry = meGoodsTry;
	}

	public void setMeMerchant(MeMerchantBean meMerchant) {
		this.meMerchant = meMerchant;
	}

	@Override
	public String toString() {
		return "ResultData [meMerchant=" + meMerchant + ", meGoodsTry="
				+ meGoodsTry + "]";
	}

}
