/*
 * Adapts a list of BusinessArea to single-line platform rows showing each area's item title; the
 * list is used by reference.
 */
package com.dorrodor.ui.adapter.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrodor.beans.common.BusinessArea;

import java.util.List;

/**
 * Business-area grid of the screen picker: the title of each area.
 */
public class BusinessAreaAdapter extends BaseAdapter {
	private List<BusinessArea> mList;
	private LayoutInflater mInflater;

	public BusinessAreaAdapter(Context context, List<BusinessArea> list) {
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
		// Ids are positions, not area ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, so the row itself is cast and filled;
			// recycled rows skip inflation.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).getItemTitle());
		return convertView;
	}
}
