/*
 * Backs a spinner with a list of AddressItem, drawing each row as a single platform TextView that
 * holds the item's name; the list is kept by reference.
 */
package com.dorrodor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrodor.beans.AddressItem;

import java.util.List;

/**
 * Spinner adapter for province, city and district rows; shows each AddressItem's name.
 * getItem returns the AddressItem.
 */
public class SpinnerItemAdapter extends BaseAdapter {
	private List<AddressItem> mList;
	private LayoutInflater mInflater;

	public SpinnerItemAdapter(List<AddressItem> list, Context context) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform dropdown layout's root is a TextView, which is why the view is cast
			// directly; recycled views skip inflation.
			convertView = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).getName());
		return convertView;
	}
}
