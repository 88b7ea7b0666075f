/*
 * Groups one merchant with the list of its cart lines. The list reference is stored and returned
 * as is, and it is null until set. Unlike UsCart, this class is not Serializable.
 */
package com.dorrodor.beans.user;

import com.dorrodor.beans.merchant.MeMerchant;

import java.util.List;

public class UsCartData {

	private MeMerchant meMerchant;
	private List<UsCart> usCarts;

	public UsCartData() {
		super();
	}

	public MeMerchant getMeMerchant() {
		return meMerchant;
	}

	public List<UsCart> getUsCarts() {
		return usCarts;
	}

	public void setMeMerchant(MeMerchant meMerchant) {
		this.meMerchant = meMerchant;
	}

	public void setUsCarts(List<UsCart> usCarts) {
		this.usCarts = usCarts;
	}

	@Override
	public String toString() {
		// usCarts prints through List.toString, which calls UsCart.toString for each line.
		return "UsCartData [meMerchant=" + meMerchant + ", usCarts=" + usCarts + "]";
	}

}
