/*
 * Wraps a single int total so it can be passed between Android components as a Parcelable;
 * writeToParcel writes that one int and CREATOR reads it back into a fresh instance.
 */
package com.dorrodor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TotalPrice implements Parcelable {
	private int totalPrice;
	
	public static final Parcelable.Creator<TotalPrice> CREATOR = new Creator<TotalPrice>() {
		@Override
		public TotalPrice createFromParcel(Parcel source) {
			TotalPrice totalPrice = new TotalPrice();
			// The read must mirror writeToParcel, one readInt for the one writeInt; a new field
			// has to be added to both in the same position.
			totalPrice.totalPrice = source.readInt();
			return totalPrice;
		}

		@Override
		public TotalPrice[] newArray(int size) {
			return null;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	@Override
	public String toString() {
		return "TotalPrice [totalPrice=" + totalPrice + "]";
	}

	@Override
	public void writeToParcel(Parcel wr, int flags) {
		wr.writeInt(totalPrice);
	}
	
}
