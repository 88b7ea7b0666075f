/*
 * Shows each string of a list as one TextView row, inflating the row layout only when no recycled
 * view is handed in and otherwise refilling the recycled one.
 */
package com.melberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrodor.R;

import java.util.List;

/**
 * Plain text rows (text_sellloca_right) for the right-hand list of the sell-car pickers.
 */
public class SellLocationRightAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;

	public SellLocationRightAdapter(List<String> list, Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout's root must be a TextView, because the view is cast to one when its
			// text is set.
			convertView = mInflater.inflate(R.layout.item_selllocation_right, parent, false);
		}
		((TextView) convertView).setText(mList.get(position));
		return convertView;
	}
}
