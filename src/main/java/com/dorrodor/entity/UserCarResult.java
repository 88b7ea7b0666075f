/*
 * Bundles a UserCar, a GoodsListData, a GoodsProp and an int count into one Parcelable.
 * writeToParcel sends the three objects through writeValue and the count through writeInt, and
 * CREATOR reads them back in the same sequence, casting each readValue result to its field type.
 */
package com.dorrodor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCarResult implements Parcelable {

	private UserCar userCart;
	private GoodsListData goods;
	private GoodsProp goodsProp;
	private int count;

	public static final android.os.Parcelable.Creator<UserCarResult> CREATOR = new Creator<UserCarResult>() {

		@Override
		public UserCarResult createFromParcel(Parcel source) {
			UserCarResult result = new UserCarResult();
			// Reads in the order writeToParcel writes: goods, then userCart, then goodsProp, then count. Each
			// readValue is given that class's loader so the nested object can be rebuilt.
			result.goods = (GoodsListData) source
					.readValue(GoodsListData.class.getClassLoader());
			result.userCart = (UserCar) source.readValue(UserCar.class
					.getClassLoader());
			result.goodsProp = (GoodsProp) source.readValue(GoodsProp.class.getClassLoader());
			// count is read last with readInt because it is written last with writeInt; moving it
			// ahead of the objects would read a value tag as the count and misalign everything
			// after it.
			result.count = source.readInt();
			return result;
		}

		@Override
		public UserCarResult[] newArray(int size) {
			return null;
		}
	};

	/**
	 * Returns the same static CREATOR instance, so callers can reach it through a method instead
	 * of the field.
	 */
	public static android.os.Parcelable.Creator<UserCarResult> getCreator() {
		return CREATOR;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getCount() {
		return count;
	}

	public GoodsListData getGoods() {
		return goods;
	}

	public GoodsProp getGoodsProp() {
		return goodsProp;
	}

	public UserCar getUserCart() {
		return userCart;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setGoods(GoodsListData goods) {
		this.goods = goods;
	}

	public void setGoodsProp(GoodsProp goodsProp) {
		this.goodsProp = goodsProp;
	}

	public void setUserCart(UserCar userCart) {
		this.userCart = userCart;
	}

	@Override
	public String toString() {
		return "UserCarResult [userCart=" + userCart + ", goods=" + goods
				+ ", goodsProp=" + goodsProp + ", count=" + count + "]";
	}

	@Override
	public void writeToParcel(Parcel write, int flags) {
		// writeValue stores a type tag before each value and handles null, so a result with no
		// goods, cart or prop can still be written and comes back as null, which the casts in
		// createFromParcel accept.
		write.writeValue(goods);
		write.writeValue(userCart);
		write.writeValue(goodsProp);
		write.writeInt(count);

	}

}
